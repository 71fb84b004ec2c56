/*
 * Hands every emitted card view state, in emission order, to the activity's add-card result
 * handler.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.FlowCollector

// --- Card view state collector ---

internal class CardStateCollector(private val activity: AddCardActivity) :
    FlowCollector<CardViewState> {
    override suspend fun emit(value: CardViewState) {
        activity.handleAddCardResult(value)
    }
}
