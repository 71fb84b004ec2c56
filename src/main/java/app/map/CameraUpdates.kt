/*
 * Builds Google Maps camera updates from the app's own point and bounds types by unwrapping them
 * to the library's LatLng and LatLngBounds, for MapWrapper.moveCamera or animateCamera to apply.
 */
package app.map

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds

object CameraUpdates {

    /**
     * Padding is in pixels; moving the camera with this update before the map is laid out makes
     * Google Maps throw.
     */
    fun fromLatLngBounds(bounds: TadaLatLngBounds, padding: Int): CameraUpdate {
        return CameraUpdateFactory.newLatLngBounds(bounds.latLngBounds, padding)
    }

    fun fromLatLng(latLng: TadaLatLng): CameraUpdate {
        return CameraUpdateFactory.newLatLng(latLng.latLng)
    }

    fun fromLatLngZoom(latLng: TadaLatLng, zoom: Float): CameraUpdate {
        return CameraUpdateFactory.newLatLngZoom(latLng.latLng, zoom)
    }
}
