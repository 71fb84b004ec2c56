/*
 * Maps server status integers to coupon states; fromValue returns null for any unmapped number,
 * such as 3.
 */
package io.cyvenor.tada.rider.model

enum class CouponStatus(val value: Int) {
    READY(0),
    USING(1),
    USED(2),
    EXPIRED(100);

    companion object {
        private val map = CouponStatus.values().associateBy(CouponStatus::value)
        fun fromValue(value: Int): CouponStatus? = map[value]
    }
}
