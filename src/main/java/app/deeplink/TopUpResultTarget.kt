/*
 * Resolves a string, lowercased first, to TOP_UP or RESULT through a lookup built once.
 */
package app.deeplink

import java.util.Locale

enum class TopUpResultTarget(private val value: String) {
    TOP_UP(""),
    RESULT("result");

    companion object {
        private val lookup: Map<String?, TopUpResultTarget> =
            values().associateBy { it.value }

        /**
         * Null or unmatched input returns null; "RESULT" becomes "result" and returns RESULT.
         */
        fun fromValue(value: String?): TopUpResultTarget? =
            lookup[value?.lowercase(Locale.getDefault())]
    }
}
