/*
 * Turns a purpose type string, uppercased before lookup, into Personal or Business, and gives null
 * for null or unknown input.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import java.util.Locale

enum class PurposeType(val type: String, val purpose: Boolean) {
    Personal("PERSONAL", false),
    Business("BUSINESS", true);

    companion object {
        fun fromType(type: String?) = map[type?.uppercase(Locale.ROOT)]

        private val map: Map<String?, PurposeType> = values().associate { Pair(it.type, it) }
    }
}
