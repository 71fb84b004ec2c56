/*
 * Maps a type string to a corporate kind and whether that kind needs a trip reason.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import java.util.Locale

enum class CorporateType(val type: String, val needTripReason: Boolean) {
    CORPORATE("CORPORATE", true),
    SCHOOL("SCHOOL", false);

    companion object {
        private val map = CorporateType.values().associateBy(CorporateType::type)
        /**
         * Uppercases before lookup, so "school" gives SCHOOL; null or unknown input falls back to
         * CORPORATE.
         */
        fun fromValue(type: String?) : CorporateType = map[type?.uppercase(Locale.getDefault())] ?: CORPORATE
    }
}
