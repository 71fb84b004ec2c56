/*
 * Turns a status string into one of two outcomes, pass or fail.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import java.util.Locale

enum class CheckResult(val text: String) {
    SUCCESS("SUCCESS"),
    FAIL("FAIL");

    companion object {
        private val map = values().associateBy(CheckResult::text)
        /**
         * Text is upper-cased before lookup, so "fail" gives FAIL; any unknown text falls back to
         * SUCCESS.
         */
        fun fromText(text: String) = map[text.uppercase(Locale.ROOT)] ?: SUCCESS
    }
}
