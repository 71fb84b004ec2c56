/*
 * Maps integer price type ids to constants; fromValue looks the id up in a prebuilt table and
 * returns null for any id not listed.
 */
package io.cyvenor.tada.rider.model

enum class PriceType(val id: Int) {
    NOT_DEFINED(0),
    SENDER_PAYING(1),
    RECEIVER_PAYING(2),
    SENDER_PREPAID(11),
    RECEIVER_PREPAID(12),
    TADA_PREPAID(13),
    SENDER_PAY_ON_PICKUP(21), ;

    companion object {
        private val map = values().associateBy(PriceType::id)
        fun fromValue(integer: Int): PriceType? = map[integer]
    }
}
