package io.cyvenor.tada.rider.view.main.idlekh

import app.analytics.AnalyticsTracker
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.main.MapActivity

// What the Cambodia idle screen calls under other names than the classes give them.

/** Whether the map's side menu is open (the other idle screens' isMenuOpened). */
internal fun MapActivity.isMenuOpen(): Boolean = isMenuOpened()

/** Closes the map's side menu (the other idle screens' reorderBottomSheet). */
internal fun MapActivity.closeMenu() = reorderBottomSheet()

/** The title of the parcel delivery tile of the region's idle screen. */
internal fun Region.deliveryTitle(): Int = R.string.label_delivery_main

/** Logs the product the rider picked on the idle screen's grid, as the tracker logs a product chosen. */
internal fun AnalyticsTracker.logProductClick(product: ProductModel) =
    trackProductChanged(null, null, product.code, product.carType.code)
