/*
 * Converts between screen pixel points and TadaLatLng map positions through the map's Projection,
 * unwrapping and rewrapping latLng on each call.
 */
package app.map

import android.graphics.Point

import com.google.android.gms.maps.Projection

import io.cyvenor.tada.rider.model.map.TadaLatLng

class ScreenProjection(private val projection: Projection) {
  // 화면좌표에서 지도기좌표를 얻는다.
  fun toLatLng(point: Point): TadaLatLng {
    return TadaLatLng(projection.fromScreenLocation(point))
  }

  fun toScreenPoint(latLng: TadaLatLng): Point {
    return projection.toScreenLocation(latLng.latLng)
  }
}
