/*
 * Maps restricted vehicle strings to constants; fromValue upper-cases its input, so "economy"
 * gives ECONOMY_ONLY, while null, "ECONOMY_ONLY" or unknown text give null.
 */
package io.cyvenor.tada.rider.model

import java.util.Locale

enum class RestrictedVehicleType(val value: String) {
    ALL("ALL"),
    ECONOMY_ONLY("ECONOMY"),
    TUKTUK_ONLY("TUKTUK");

    companion object {
        private val map = RestrictedVehicleType. values().associateBy(RestrictedVehicleType::value)
        fun fromValue(value: String?) = map[value?.uppercase(Locale.getDefault())]
    }
}
