/*
 * Resolves a string, lowercased first, to the one CONNECT entry.
 */
package app.deeplink

import java.util.Locale

enum class ConnectTarget(private val value: String) {
    CONNECT("connect");

    companion object {
        private val lookup: Map<String?, ConnectTarget> =
            values().associateBy { it.value }

        /**
         * Null or unknown input returns null, since no key in the lookup is null.
         */
        fun fromValue(value: String?): ConnectTarget? =
            lookup[value?.lowercase(Locale.getDefault())]
    }
}
