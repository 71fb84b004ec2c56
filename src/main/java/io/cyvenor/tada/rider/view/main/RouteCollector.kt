/*
 * Draws each received route under the view model's current ride id, and drops the route when there
 * is no current ride.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute

class RouteCollector (
  private val fragment: MapFragment
) {
  suspend operator fun invoke(result: GoogleRoute) {
    val routeId = accessRideViewModel(fragment).currentRide()?.id ?: return
    fragment.drawRouteForRide(result, routeId)
  }
}
