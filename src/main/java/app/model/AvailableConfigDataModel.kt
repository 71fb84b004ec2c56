package app.model

/**
 * reservationFee is star-projected, so callers must cast its entries. Only allProducts may be
 * null.
 */
data class AvailableConfigDataModel(
    val mainProducts: List<ServiceProductDataModel>,
    val allProducts: List<ServiceProductDataModel>?,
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
    // The flags under the names the config mappers read them by.
    val isProductAvailable: Boolean get() = productAvailable
    val isReservationAvailable: Boolean get() = reservationAvailable
    val isEvAvailable: Boolean get() = evAvailable
    val isShowManagePaymentMethod: Boolean get() = showManagePaymentMethod
    val isNaAvailable: Boolean get() = naAvailable
    val isDefaultNa: Boolean get() = defaultNa
}
