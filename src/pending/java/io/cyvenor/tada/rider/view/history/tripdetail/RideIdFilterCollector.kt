package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the ride status of each pair whose ride id matches the current ride to the
 * collector passed to RideIdFilteredFlow.
 */
internal class RideIdFilterCollector(
    private val downstream: FlowCollector<RideStatus>,
    private val viewModel: TripDetailViewModel,
) : FlowCollector<Pair<Any?, Any?>> {
    override suspend fun emit(value: Pair<Any?, Any?>) {
        // The current ride is read on every pair, so a ride change applies to later pairs. A null
        // current ride matches only a null ride id.
        val currentRide = viewModel.getCurrentRide()
        val rideId = value.first
        // The cast runs only when the ids match and throws if second is not a RideStatus. A null
        // status is dropped.
        val rideStatus = if (currentRide?.id == rideId) value.second as RideStatus? else null
        if (rideStatus != null) {
            downstream.emit(rideStatus)
        }
        // else: drop (filter)
    }
}
