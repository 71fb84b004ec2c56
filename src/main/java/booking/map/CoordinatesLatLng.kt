package booking.map

import app.domain.model.Coordinates
import io.cyvenor.tada.rider.model.map.TadaLatLng

/** A restricted area's vertex as a map position. */
fun Coordinates.toLatLng(): TadaLatLng = TadaLatLng(latitude, longitude)
