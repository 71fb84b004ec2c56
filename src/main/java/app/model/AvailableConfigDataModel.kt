package app.model

/**
 * mainProducts and reservationFee are star-projected, so callers must cast their elements. Only
 * allProducts may be null.
 */
data class AvailableConfigDataModel(
    val mainProducts: List<*>,
    val allProducts: List<*>?,
    val productAvailable: Boolean,
    val reservationAvailable: Boolean,
    val reservationFee: Map<*, *> ,
    val mainReservationFee: ReservationFeeDataModel?,
    val minReservationTime: Int?,
    val evAvailable: Boolean,
    val showManagePaymentMethod: Boolean,
    val smartCallFeeRange: String?,
    val naAvailable: Boolean,
    val defaultNa: Boolean
) {
}
