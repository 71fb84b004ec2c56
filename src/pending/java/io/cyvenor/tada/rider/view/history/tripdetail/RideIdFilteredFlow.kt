package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ride status flow limited to the (ride id, status) pairs whose ride id matches the current ride.
 */
internal class RideIdFilteredFlow(
    private val source: Flow<Pair<Any?, Any?>>,
    private val viewModel: TripDetailViewModel,
) : Flow<RideStatus> {

    /**
     * Cold flow: each collect starts a fresh collection of source with a new filter.
     */
    override suspend fun collect(collector: FlowCollector<RideStatus>) {
        source.collect(RideIdFilterCollector(collector, viewModel))
    }
}
