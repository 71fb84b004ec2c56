package app.delivery

/**
 * paymentItemUuid is sent to the quote call as paymentMethodId.
 */
data class GetEstimatedPriceForAvailableRideProductsParameter(
    val deliveryInfos: List<Any>,
    val rideCouponCode: String?,
    val allowAutoApply: Boolean?,
    val paymentItemUuid: String?
)
