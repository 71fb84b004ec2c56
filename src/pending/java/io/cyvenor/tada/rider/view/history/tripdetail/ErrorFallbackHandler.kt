package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.FlowCollector

/**
 * When the upstream flow throws, sets routePolylineState to an empty string.
 */
internal class ErrorFallbackHandler(
    private val viewModel: TripDetailViewModel,
) {
    /**
     * The collector and the error are ignored; the route is reset to an empty polyline.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun handleError(collector: FlowCollector<*>, e: Throwable) {
        viewModel.routePolylineState.emit("")
    }
}
