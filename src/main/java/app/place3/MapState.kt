/*
 * Holds the map screen's state: an initial location, which field the search targets, the three
 * route points, and flags for pick-up as my location and adding a way point.
 */
package app.place3

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

data class MapState(
    val initialLocation: LocationInfoModel?,
    val searchPlaceType: SearchPlaceType,
    val pickUp: LocationInfoModel?,
    val wayPoint: LocationInfoModel?,
    val destination: LocationInfoModel?,
    val isPickUpMyLocation: Boolean,
    val addWayPoint: Boolean
) {
    /**
     * Replaces the generated text with one that starts with "Map" instead of the class name.
     */
    override fun toString(): String =
        "Map(initialLocation=$initialLocation, searchPlaceType=$searchPlaceType, pickUp=$pickUp, " +
            "wayPoint=$wayPoint, destination=$destination, isPickUpMyLocation=$isPickUpMyLocation, " +
            "addWayPoint=$addWayPoint)"
}
