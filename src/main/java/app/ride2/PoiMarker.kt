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

    // The same values under the property names callers read; the JVM names keep them apart
    // from the getters above.
    @get:JvmName("locationInfoValue")
    val locationInfo: LocationInfoModel get() = location

    @get:JvmName("markerInfoValue")
    val markerInfo: MapMarker get() = marker

}
