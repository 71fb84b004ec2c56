/*
 * Holds an optional waypoint and an optional destination, either of which may be null.
 */
package ui.search

import io.cyvenor.tada.common.models.LocationInfoModel

data class WaypointDestination(
    val waypoint: LocationInfoModel?,
    val destination: LocationInfoModel?,
)
