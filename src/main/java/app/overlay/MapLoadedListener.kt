package app.overlay

/**
 * The host of the ride map view, told once the map has loaded.
 */
interface MapLoadedListener {
    fun onMapLoaded()
}
