/*
 * Maps the server's integer coupon status codes to constants, and unknown codes look up as null.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class CouponStatus(val value: Int) {
    READY(0),
    USING(1),
    USED(2),
    EXPIRED(100),

    ;

    companion object {
        private val map = values().associateBy { it.value }
        fun fromValue(value: Int) = map[value]
    }
}
