package locationselect

/**
 * The screen that hosts a location-select map fragment: told once the fragment's map is ready.
 */
interface OverlayScope {
    fun notifyMapReady()
}
