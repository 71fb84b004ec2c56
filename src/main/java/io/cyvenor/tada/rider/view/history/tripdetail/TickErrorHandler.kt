package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.FlowCollector

/** Clears the countdown text; the collector and the error are ignored. */
class TickErrorHandler(private val viewModel: TripDetailViewModel) {

    @Suppress("UNUSED_PARAMETER")
    suspend fun invokeCatch(collector: FlowCollector<String>, e: Throwable) {
        // On any upstream error, the display is blanked instead of keeping the last time.
        viewModel.textFlow.emit("")
    }
}
