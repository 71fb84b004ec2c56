/*
 * Describes a coupon as the legacy screens read it: amount and currency, code, title, description,
 * validity and expiry, the ride types it covers, its status, its usage log, its discount type and
 * its target type, plus a content comparison with another coupon.
 */
package io.cyvenor.tada.rider.data.legacy.app

import app.locale.Currency2

interface Coupon
{
  val amount: Double
  val code: String
  val status: CouponStatus?
  val title: String
  val description: String
  val validUntil: String
  val rideTypes: List<Int>
  val couponUsedLog: CouponUsedLog?
  val discountType: DiscountType
  val targetType: TargetType
  val currency: Currency2
  val expired: Boolean
  fun isContentSame(iCoupon: Coupon): Boolean
}
