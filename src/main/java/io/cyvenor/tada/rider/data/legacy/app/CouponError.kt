/*
 * Maps server error strings to enum constants. fromError looks the string up in a map built from
 * every constant's error value, and returns null for unknown or null input.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class CouponError(val error: String) {
    CANNOT_USE_COUPON("cannot_use_coupon"),
    COUPON_ISSUE_COUNT_EXCEEDED("coupon_issue_count_exceeded"),
    COUPON_TOTAL_COUNT_EXCEEDED("coupon_total_count_exceeded"),
    COUPON_DAILY_LIMIT_EXCEEDED("coupon_daily_limit_exceeded"),
    COUPON_INVALID_DATE("coupon_invalid_date"),
    COUPON_NOT_FOUND("coupon_not_found");

    companion object {
        private val map = values().associateBy { it.error }
        fun fromError(error: String?) = map[error]
    }
}
