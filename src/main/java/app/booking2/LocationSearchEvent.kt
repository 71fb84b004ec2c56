/*
 * Describes one location search: place type, region support, an optional error, a waypoint flag
 * and an optional query.
 */
package app.booking2

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

data class LocationSearchEvent(
    val type: SearchPlaceType,
    val unsupportedRegion: Boolean,
    val errorMessage: String?,
    val isWaypointAdding: Boolean = false,
    val query: String? = null,
) {
    /**
     * Returns type unchanged; it is an alias.
     */
    val searchPlaceType: SearchPlaceType get() = type
}
