/*
 * Maps integer codes to discount kinds; fromValue returns RATE for any unknown code.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class DiscountType(val value: Int) {
    RATE(0),
    FIXED_AMOUNT(1),
    TARGET(2);

    companion object {
        private val map = DiscountType.values().associateBy { it.value }

        fun fromValue(type: Int) = map[type] ?: RATE
    }

}
