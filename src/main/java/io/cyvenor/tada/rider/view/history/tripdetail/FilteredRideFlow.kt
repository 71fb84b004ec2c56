package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.model.RideStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Upstream ride-state event flow filtered down to events for the currently loaded ride. */
class FilteredRideFlow(
    private val upstream: Flow<Pair<*, *>>,
    private val viewModel: TripDetailViewModel,
) : Flow<RideStatus> {

    /**
     * The ride id is read again for each event, so changing the loaded ride takes effect without
     * recollecting.
     */
    override suspend fun collect(collector: FlowCollector<RideStatus>) {
        upstream.collect(RideFilterCollector(collector, viewModel))
    }
}
