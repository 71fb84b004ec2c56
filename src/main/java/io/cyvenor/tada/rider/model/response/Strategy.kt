/*
 * Maps text to a Strategy, with NORMAL as the fallback.
 */
package io.cyvenor.tada.rider.model.response

import java.util.Locale

enum class Strategy(val text: String) {
    PASS("PASS"),
    ABUSED("ABUSED"),
    NORMAL("NORMAL");

    companion object {
        private val map = Strategy.values().associateBy(Strategy::text)

        /**
         * Input is uppercased before lookup, so "abused" gives ABUSED, and an unknown value such
         * as "foo" gives NORMAL.
         */
        fun fromText(value: String) = map[value.uppercase(Locale.ROOT)] ?: NORMAL
    }
}
