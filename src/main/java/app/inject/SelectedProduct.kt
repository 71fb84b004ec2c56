package app.inject

import io.cyvenor.tada.rider.data.legacy.app.ProductModel

/** The product the rider picked on the product screen. */
data class SelectedProduct(val product: ProductModel)
