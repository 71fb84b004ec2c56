package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.FlowCollector

/** Forwards each text into the view-model text flow. */
class TextForwardCollector(private val viewModel: TripDetailViewModel) : FlowCollector<String> {

    /**
     * No filtering happens here, so every value is passed on unchanged.
     */
    override suspend fun emit(value: String) {
        viewModel.textFlow.emit(value)
    }
}
