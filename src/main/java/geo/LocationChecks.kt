package geo

import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.isEqualLatLng

/** An empty location is the unset point 0.0, 0.0. */
fun TadaLatLng.isEmptyLocation(): Boolean = latitude == 0.0 && longitude == 0.0

@JvmName("isEmptyLatLng")
fun isEmptyLocation(latLng: TadaLatLng): Boolean = latLng.isEmptyLocation()

/** Two points are the same location when they lie within isEqualLatLng's default distance. */
fun isSameLocation(first: TadaLatLng, second: TadaLatLng): Boolean = first.isEqualLatLng(second)
