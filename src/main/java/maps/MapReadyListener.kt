package maps

import app.map.MapWrapper

/** Told once the map a fragment hosts is ready, with the map wrapped for the app's calls. */
interface MapReadyListener {
    fun onMapReady(map: MapWrapper)
}
