/*
 * Lists vehicle restrictions with their string codes and looks one up by code.
 */
package io.cyvenor.tada.rider.data.legacy.app

import java.util.Locale

enum class RestrictedVehicleType(
        val value: String
) {
    ALL("ALL"),
    ECONOMY_ONLY("ECONOMY"),
    TUKTUK_ONLY("TUKTUK");

    companion object {
        private val map = RestrictedVehicleType.values().associateBy(RestrictedVehicleType::value)
        /**
         * Upper-cases with the default locale first, so "tuktuk" finds TUKTUK_ONLY; null or
         * unknown codes return null.
         */
        fun fromValue(value: String?) = map[value?.uppercase(Locale.getDefault())]
    }
}
