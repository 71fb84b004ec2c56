package ui

import app.map.MapMarker
import io.cyvenor.tada.common.models.LocationInfoModel

/** A place drawn near the camera: the place, its marker on the map and the group it belongs to. */
data class NearbyMarker(
    val location: LocationInfoModel,
    val marker: MapMarker,
    val type: MarkerGroup,
)
