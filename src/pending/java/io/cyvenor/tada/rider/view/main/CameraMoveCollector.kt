/*
 * Passes a nearby-search result to the map fragment, sending drivers to updateWaypoints first and
 * then points of interest to onNearbyLocations.
 */
package io.cyvenor.tada.rider.view.main

import app.ride.NearbyDriversAndPois

class CameraMoveCollector(

  private val fragment: MapFragment
) {
  suspend operator fun invoke(result: NearbyDriversAndPois.NearbyResult) {
    fragment.updateWaypoints(result.nearByDrivers)
    fragment.onNearbyLocations(result.nearByPois)
  }
}
