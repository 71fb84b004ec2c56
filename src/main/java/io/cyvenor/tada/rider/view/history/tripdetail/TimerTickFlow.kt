/*
 * Cold flow of one value: each collect call emits the stored value once to that collector, then
 * returns.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the given value once to the collector. */
internal class TimerTickFlow(
    private val value: Long,
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        invokeWithCollector(collector)
    }

    private suspend fun invokeWithCollector(collector: FlowCollector<Long>) {
        collector.emit(value)
    }
}
