/*
 * Sealed set of four coupon choices: an implicit promotion with title and code, none, a chosen
 * Coupon, or use later.
 */
package io.cyvenor.tada.rider.data.legacy.app

sealed interface CouponWrapper {
    data class Implicit(
        val title: String,
        val promotionCode: String?,
    ) : CouponWrapper

    object None : CouponWrapper

    data class Selected(
        val coupon: Coupon,
    ) : CouponWrapper

    object UseLater : CouponWrapper
}
