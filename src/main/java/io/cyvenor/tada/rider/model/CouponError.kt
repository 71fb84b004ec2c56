/*
 * Maps coupon error strings to enum constants through a lookup table built once from each
 * constant's error value.
 */
package io.cyvenor.tada.rider.model

enum class CouponError(val error: String) {
    CANNOT_USE_COUPON("cannot_use_coupon"),
    COUPON_ISSUE_COUNT_EXCEEDED("coupon_issue_count_exceeded"),
    COUPON_TOTAL_COUNT_EXCEEDED("coupon_total_count_exceeded"),
    COUPON_DAILY_LIMIT_EXCEEDED("coupon_daily_limit_exceeded"),
    COUPON_INVALID_DATE("coupon_invalid_date"),
    COUPON_NOT_FOUND("coupon_not_found");

    companion object {
        private val map: Map<String, CouponError> = values().associateBy(CouponError::error)
        /**
         * Returns null for a null or unrecognised string instead of throwing as valueOf would.
         */
        fun fromError(error: String?) = map[error]
    }
}
