/*
 * Lists the identifier kinds by their string value.
 */
package com.prisania.easiway.ewsharedlibrary.Models

enum class IdentifierType(val value: String) {
    PHONE("phone"),
    FACEBOOK("facebook"),
    GOOGLE("google");

    companion object {
        private val map = IdentifierType.values().associateBy(IdentifierType::value)
        /**
         * Lookup is case-sensitive, so "Phone", null or unknown input falls back to PHONE.
         */
        fun fromValue(type: String?) : IdentifierType = map[type] ?: PHONE
    }
}
