/*
 * Finds an Issuer by lowercasing the given bank string, returning null for null or unknown values.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import java.util.Locale

enum class Issuer(val str: String) {
    SHB("shb");

    companion object {
        private val map = values().associateBy { it.str }
        fun fromValue(achBank: String?) = map[achBank?.lowercase(Locale.getDefault())]
    }
}
