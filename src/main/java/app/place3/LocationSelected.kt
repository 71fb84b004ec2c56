/*
 * Holds the chosen pick-up point, with an optional way point and destination.
 */
package app.place3

import io.cyvenor.tada.common.models.LocationInfoModel

data class LocationSelected(
    val pickUp: LocationInfoModel,
    val wayPoint: LocationInfoModel?,
    val destination: LocationInfoModel?
)
