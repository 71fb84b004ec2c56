/*
 * Maps integer price-type ids to enum constants; the ids are not consecutive.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class PriceType(val id: Int) {
    NOT_DEFINED(0),
    SENDER_PAYING(1),
    RECEIVER_PAYING(2),
    SENDER_PREPAID(11),
    RECEIVER_PREPAID(12),
    TADA_PREPAID(13),
    SENDER_PAY_ON_PICKUP(21);

    companion object {
        private val map = values().associateBy(PriceType::id)
        /**
         * Returns null for any id not listed above, rather than NOT_DEFINED.
         */
        fun fromValue(value: Int): PriceType? = map[value]
    }
}
