/*
 * Feeds the view model's rideState to ResultCollector, cancelling the work for a state as soon as
 * a newer one arrives.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.RideStateCollector(
    activity: MapActivity
) {
    viewModelOf(activity).rideState.collectLatest(ResultCollector(activity))
}
