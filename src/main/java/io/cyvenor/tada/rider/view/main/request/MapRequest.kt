package io.cyvenor.tada.rider.view.main.request

import app.payment.VehicleCategory
import io.cyvenor.tada.rider.model.ProductType

/**
 * A ride request opened from an idle screen, preselecting a product type or a vehicle type (null
 * leaves the choice open).
 */
data class MapRequest(
    val productType: ProductType? = null,
    val vehicleType: VehicleCategory? = null,
)
