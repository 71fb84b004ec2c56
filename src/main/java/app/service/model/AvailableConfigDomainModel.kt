/*
 * Holds a service's availability settings: main and full product lists (both
 * ServiceProductDomainModel under two import aliases), reservation fees keyed by a nullable
 * string, and feature flags.
 */
package app.service.model

import app.service.model.ServiceProductDomainModel as AvalableMainProductDomainModel
import app.service.model.ServiceProductDomainModel as AllProductDomainModel

data class AvailableConfigDomainModel(
    val mainProducts: List<AvalableMainProductDomainModel>,
    val allProducts: List<AllProductDomainModel>?,
    val productAvailable: Boolean,
    val reservationAvailable: Boolean,
    val reservationFee: Map<String?, ReservationFeeDomainModel>,
    val mainReservationFee: ReservationFeeDomainModel?,
    val minReservationTime: Int?,
    val evAvailable: Boolean,
    val showManagePaymentMethod: Boolean,
    val smartCallFeeRange: String?,
    val naAvailable: Boolean,
    val defaultNa: Boolean,
)
