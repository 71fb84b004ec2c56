/*
 * Discount kinds, each with an integer code.
 */
package io.cyvenor.tada.rider.model

enum class DiscountType(val value: Int) {
    RATE(0),
    FIXED_AMOUNT(1),
    TARGET(2);

    companion object {
        private val map = values().associateBy(DiscountType::value)
        /**
         * An unknown code falls back to RATE, so fromValue(7) gives RATE.
         */
        fun fromValue(type: Int): DiscountType = map[type] ?: RATE
    }
}
