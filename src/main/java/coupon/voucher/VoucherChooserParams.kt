/*
 * Bundles the inputs for choosing a voucher: the ride or delivery ride, payment details, and the
 * coupon code already in use. Every field may be null.
 */
package coupon.voucher

import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponDeliveryRide
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponRide

data class VoucherChooserParams(
    val deliveryRide: AvailableCouponDeliveryRide?,
    val ride: AvailableCouponRide?,
    val paymentMethod: String?,
    val creditCardIssuer: String?,
    val paymentItemUuid: String?,
    val usingCouponCode: String?
)
