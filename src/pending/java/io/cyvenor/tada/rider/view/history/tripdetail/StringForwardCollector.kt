package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the incoming string value into routePolylineState. */
internal class StringForwardCollector(
    private val viewModel: TripDetailViewModel,
) : FlowCollector<String> {
    /**
     * Every string is passed on unchanged, including an empty one.
     */
    override suspend fun emit(value: String) {
        viewModel.routePolylineState.emit(value)
    }
}
