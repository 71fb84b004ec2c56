package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.FlowCollector

/** Emits [value] to the given collector. */
class TickFlowBuilder(private val value: Long) {

    /**
     * Emits a single value per call, so any repetition comes from the caller.
     */
    suspend fun invokeWithCollector(collector: FlowCollector<Long>): Unit = collector.emit(value)
}
