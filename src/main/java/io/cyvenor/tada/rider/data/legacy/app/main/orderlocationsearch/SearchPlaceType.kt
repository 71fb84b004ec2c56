/*
 * Lists the search place kinds and parses their string values back into constants.
 */
package io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch

enum class SearchPlaceType(val value: String) {
    PICKUP("PICKUP"),
    WAY_POINT("WAY_POINT"),
    DESTINATION("DESTINATION"),
    POI_REPORT("POI_REPORT");

    companion object {
        private val map: Map<String, SearchPlaceType> = values().associateBy { it.value }

        fun fromValue(type: String?): SearchPlaceType? {
            // Null or unknown input gives null; input is uppercased first, so "pickup" yields
            // PICKUP.
            return type?.let { map.get(it.uppercase()) }
        }
    }
}
