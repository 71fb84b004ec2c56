package app.map

import io.cyvenor.tada.rider.model.map.TadaLatLng

import p6.c_2

/**
 * Each call unwraps TadaLatLng to latLng, and offset wraps its result back.
 */
object GeoMath {
  fun distanceBetween(from: TadaLatLng, to: TadaLatLng): Double {
    return c_2.b(from.latLng, to.latLng)
  }

  fun headingBetween(from: TadaLatLng, to: TadaLatLng): Double {
    return c_2.c(from.latLng, to.latLng)
  }

  fun offset(from: TadaLatLng, distance: Double, heading: Double): TadaLatLng {
    return TadaLatLng(c_2.d(from.latLng, distance, heading))
  }
}
