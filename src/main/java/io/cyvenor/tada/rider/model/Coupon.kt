/*
 * Describes a coupon as read-only properties supplied by implementations; status and couponUsedLog
 * may be null, and isContentSame leaves comparison to each implementation.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.CouponUsedLog
import io.cyvenor.tada.rider.data.legacy.app.TargetType

import app.locale.Currency2

interface Coupon {
    val status: CouponStatus?

    val expired: Boolean

    val code: String

    val title: String

    val currency: Currency2

    val description: String

    val amount: Double

    val targetType: TargetType

    val validUntil: String

    val rideTypes: List<Int>

    val discountType: DiscountType

    val couponUsedLog: CouponUsedLog?

    fun isContentSame(other: Coupon): Boolean
}
