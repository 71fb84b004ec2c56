/*
 * Removes a primary line and an optional secondary line from the map together.
 */
package app.map

import com.google.android.gms.maps.model.Polyline

class PolylinePair(private val primaryPolyline: Polyline, private val secondaryPolyline: Polyline?) {
  fun remove() {
    primaryPolyline.remove()
    secondaryPolyline?.remove()
  }
}
