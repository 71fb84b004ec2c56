/*
 * Holds the ride availability configuration as one immutable record; nullable fields may be
 * absent, while the booleans always carry a value.
 */
package app.ride.datasource

data class AvailableConfigDataSourceModel(
    val mainProducts: List<Any>,
    val allProducts: List<Any>?,
    val productAvailable: Boolean,
    val reservationAvailable: Boolean,
    val reservationFee: Map<Any, Any>,
    val mainReservationFee: ReservationFeeDataSourceModel?,
    val minReservationTime: Int?,
    val evAvailable: Boolean,
    val showManagePaymentMethod: Boolean,
    val smartCallFeeRange: String?,
    val naAvailable: Boolean,
    val defaultNa: Boolean
)
