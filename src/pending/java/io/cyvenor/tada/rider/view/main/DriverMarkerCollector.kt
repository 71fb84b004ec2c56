/*
 * Builds a marker on the fragment's map from the state and passes it to setDestinationMarker, or
 * passes null when the state, options or map is missing.
 */
package io.cyvenor.tada.rider.view.main

import app.ride2.MarkerState

class DriverMarkerCollector(
  private val fragment: MapFragment
) {
  suspend operator fun invoke(state: MarkerState?) {
    fragment.setDestinationMarker(
      state?.let { fragment.accessRouteMarkerOptions(it)?.let { fragment.accessGoogleMap()?.addMarker(it) }}
    )
  }
}
