package app.map

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import io.cyvenor.tada.rider.R
import standin.map.MapStandIn

/** [setupMap] in the call form that names the fragment as its first argument. */
@JvmName("setupMapOn")
fun setupMap(fragment: SupportMapFragment, callback: MapCallback) = fragment.setupMap(callback)

fun SupportMapFragment.setupMap(callback: MapCallback) {
    // Style and settings are applied before the wrapper is handed over, so the callback always
    // receives a configured map.
    getMapOrStandIn { map ->
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.requireContext(), R.raw.dark_map_style))
        map.isBuildingsEnabled = true
        map.isIndoorEnabled = false
        map.uiSettings.isCompassEnabled = false
        callback.onEvent(MapWrapper(map))
    }
}

/**
 * The fragment's map; where Play services can't serve (the fragment never calls back), the map
 * stand-in's. Hosts set a map fragment up before adding it, so the choice waits for its context.
 */
fun SupportMapFragment.getMapOrStandIn(callback: OnMapReadyCallback) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS) {
                getMapAsync(callback)
            } else {
                Handler(Looper.getMainLooper()).post { callback.onMapReady(MapStandIn.create { view }.map) }
            }
        }
    })
}
