/*
 * Holds a map Polygon so callers can test whether a point falls inside its outline, show or hide
 * it, or remove it from the map.
 */
package app.map

import com.google.android.gms.maps.model.Polygon

import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * PolygonOverlay
 * Polygon 을 감싸는 클래스입니다.
 *
 */
class PolygonOverlay(private val polygon: Polygon) {
  // ray casting 으로 좌표가 다각형 안에 있는지 판별한다.
  fun contains(position: TadaLatLng): Boolean {
    // Each edge that straddles the point's latitude and crosses east of it flips result, so an odd
    // count means inside. With no points the loop never runs and the answer is false.
    var result = false
    val positions = polygon.points
    for (i in 0 until positions.size) {
      // Wraps the last vertex back to the first so the closing edge is tested too.
      val j = (i + 1) % positions.size
      if (
        ((positions[i].latitude > position.latitude) != (positions[j].latitude > position.latitude)) &&
        (position.longitude < (positions[j].longitude - positions[i].longitude) * (position.latitude - positions[i].latitude) / (positions[j].latitude - positions[i].latitude) + positions[i].longitude)
      ) {
        result = !result
      }
    }

    return result
  }

  fun remove() {
    polygon.remove()
  }

  fun setVisible(isVisible: Boolean) {
    polygon.isVisible = isVisible
  }
}
