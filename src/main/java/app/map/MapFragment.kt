package app.map

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import io.cyvenor.tada.rider.R

/** [setupMap] in the call form that names the fragment as its first argument. */
@JvmName("setupMapOn")
fun setupMap(fragment: SupportMapFragment, callback: MapCallback) = fragment.setupMap(callback)

fun SupportMapFragment.setupMap(callback: MapCallback) {
    // Style and settings are applied before the wrapper is handed over, so the callback always
    // receives a configured map.
    getMapAsync { map ->
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.requireContext(), R.raw.dark_map_style))
        map.isBuildingsEnabled = true
        map.isIndoorEnabled = false
        map.uiSettings.isCompassEnabled = false
        callback.onEvent(MapWrapper(map))
    }
}
