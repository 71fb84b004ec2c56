package ui.model

import app.map.MapMarker

/** Takes every marker in the list off the map and empties the list. */
fun clearOverlays(markers: MutableList<MapMarker>) {
    markers.forEach { it.remove() }
    markers.clear()
}
