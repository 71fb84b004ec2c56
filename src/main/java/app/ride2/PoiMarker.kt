package app.ride2

import app.map.MapMarker
import io.cyvenor.tada.common.models.LocationInfoModel

data class PoiMarker(
    val location: LocationInfoModel,
    val marker: MapMarker,
    val poiType: PoiType,
) {

    /**
     * Both getters return the constructor properties unchanged.
     */
    fun getLocationInfo(): LocationInfoModel = location

    fun getMarkerInfo(): MapMarker = marker

}
