package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.map.TadaLatLng

/** What MapActivity asks of the map it hosts (MapFragment): location, markers, route, padding. */
interface MapController {
    fun enableMyLocation()

    fun moveToLocation(position: TadaLatLng, focusSearchPlace: Boolean = false, shouldZoom: Boolean = false)

    fun showMyLocation(focusSearchPlace: Boolean = false, moveCamera: Boolean = true, shouldZoom: Boolean = false)

    fun updateMarkers(ride: RideModel?)

    fun setTrackingEnabled(enabled: Boolean)

    fun setLocationOverride(value: Boolean)

    fun clearSelectedLocation()

    fun clearRoute()

    fun updateMapPadding()

    fun clearMap()

    /** Clears routes, markers and the camera's first-location state, as on a return to the start. */
    fun reset()

    /** Places chosen in the search hold the camera on the pickup for the next move. */
    fun setPlacesSelected(selected: Boolean) = setLocationOverride(selected)
}
