package app.delivery

import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice

/**
 * paymentItemUuid is sent to the quote call as paymentMethodId.
 */
data class GetEstimatedPriceForAvailableRideProductsParameter(
    val deliveryInfos: List<DeliveryEstimationPrice>,
    val rideCouponCode: String?,
    val allowAutoApply: Boolean?,
    val paymentItemUuid: String?
)
