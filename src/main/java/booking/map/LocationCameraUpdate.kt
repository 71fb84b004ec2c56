package booking.map

import app.booking.address.CameraUpdate2
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * Builds the map's camera updates in the form the location view model names them. A zoom update
 * moves to [latLng] at [zoomLevel] (with none, the map keeps its zoom); toCurrentPosition only
 * says why the camera moves, and the map needs no callback after the move.
 */
object LocationCameraUpdate {
    fun LatLngZoomUpdate(
        latLng: TadaLatLng,
        zoomLevel: Float?,
        animate: Boolean,
        toCurrentPosition: Boolean,
    ): CameraUpdate2 = CameraUpdate2.LatLngZoom(latLng, zoomLevel, animate, needCallBack = false)
}
