package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import kotlinx.coroutines.flow.FlowCollector

/** Calls requestRide for every ride status it receives. */
internal class RideStatusSink(
    private val viewModel: TripDetailViewModel,
) : FlowCollector<RideStatus> {
    /**
     * The status value is not read; every emission, including a repeated status, triggers another
     * requestRide call.
     */
    override suspend fun emit(value: RideStatus) {
        viewModel.requestRide()
    }
}
