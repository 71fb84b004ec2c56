/*
 * Suspends while feeding the ride view model's pickup flow into a map marker collector.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.CollectStateFlowCoroutine(mapFragment: MapFragment) {
    mapFragment.rideViewModel.pickupStateFlow().collect(PickupMarkerCollector(mapFragment))
}
