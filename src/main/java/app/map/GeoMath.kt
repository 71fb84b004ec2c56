/*
 * Lets spherical distance, heading and offset work on TadaLatLng by unwrapping to latLng for
 * SphericalUtil and wrapping the offset result back.
 */
package app.map

import io.cyvenor.tada.rider.model.map.TadaLatLng

import com.google.maps.android.SphericalUtil

object GeoMath {
  fun distanceBetween(from: TadaLatLng, to: TadaLatLng): Double {
    return SphericalUtil.computeDistanceBetween(from.latLng, to.latLng)
  }

  /**
   * SphericalUtil gives degrees clockwise from north, from -180 to 180.
   */
  fun headingBetween(from: TadaLatLng, to: TadaLatLng): Double {
    return SphericalUtil.computeHeading(from.latLng, to.latLng)
  }

  fun offset(from: TadaLatLng, distance: Double, heading: Double): TadaLatLng {
    return TadaLatLng(SphericalUtil.computeOffset(from.latLng, distance, heading))
  }
}
