package io.cyvenor.tada.rider.view.main

import app.payment.VehicleCategory
import io.cyvenor.tada.rider.model.ProductType

/** What an idle screen asks its activity to open. */
sealed class IdleRequest {
    /**
     * Open the ride request with no places chosen yet, preselecting a product type or a vehicle
     * type (the one the tapped button stands for; null leaves the choice open).
     */
    data class RequestRideIdlePlaceholder(
        val currentType: ProductType? = null,
        val currentVehicleType: VehicleCategory? = null,
    ) : IdleRequest()
}
