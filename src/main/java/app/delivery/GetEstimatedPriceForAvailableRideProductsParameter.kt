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

/**
 * The estimate request under the order screen's names: the referral code is the coupon sent, and
 * a normal delivery (no promotion chosen) allows no automatic coupon.
 */
fun EstimatedPriceParameter(
    referralCode: String?,
    isNormalDelivery: Boolean?,
    paymentItemUuid: String?,
    deliveryInfos: List<DeliveryEstimationPrice>,
) = GetEstimatedPriceForAvailableRideProductsParameter(
    deliveryInfos = deliveryInfos,
    rideCouponCode = referralCode,
    allowAutoApply = isNormalDelivery,
    paymentItemUuid = paymentItemUuid,
)
