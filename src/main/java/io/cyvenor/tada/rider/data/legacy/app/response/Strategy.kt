/*
 * Maps text to a Strategy by its enum text.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

enum class Strategy(val text: String) {
    PASS("PASS"),
    ABUSED("ABUSED"),
    NORMAL("NORMAL");

    companion object {
        private val map = Strategy.values().associateBy(Strategy::text)
        /**
         * Uppercases the input first, so "abused" gives ABUSED, and unknown text gives NORMAL.
         */
        fun fromText(value: String) = map[value.uppercase()] ?: NORMAL
    }
}
