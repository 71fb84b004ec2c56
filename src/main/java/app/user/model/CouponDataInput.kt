package app.user.model

/** A coupon value as the user's data layer carries it. */
data class CouponDataInput(val value: String?) {
    val coupon: String? get() = value
}
