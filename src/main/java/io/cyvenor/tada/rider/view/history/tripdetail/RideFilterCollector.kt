package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.model.RideStatus
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only the ride-state events that match the currently loaded ride id. */
class RideFilterCollector(
    private val downstream: FlowCollector<RideStatus>,
    private val viewModel: TripDetailViewModel,
) : FlowCollector<Pair<*, *>> {

    override suspend fun emit(value: Pair<*, *>) {
        // An event passes only when its first element equals the loaded ride id. A null status is
        // dropped, and a non-RideStatus second element makes the cast throw.
        val filtered = if (viewModel.currentRide?.id == value.first) value.second as RideStatus? else null
        filtered?.let { downstream.emit(it) }
    }
}
