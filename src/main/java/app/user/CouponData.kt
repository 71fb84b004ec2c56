package app.user

/** A coupon value as the user's domain carries it. */
data class CouponData(val coupon: String?)
