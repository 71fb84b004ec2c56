/*
 * Turns a stream of FindingDriverState into state-and-ride-id pairs, with no buffering, so
 * upstream and downstream run one event at a time in the collector's coroutine.
 */
package io.cyvenor.tada.rider.view.delivery.findingdriverpage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverState

/** Pairs each upstream event with the view model's current ride id. */
class RideIdStatusFlow(
    private val flow: Flow<FindingDriverState>,
    private val vm: FindingDriverViewModel
) : Flow<Pair<FindingDriverState, String?>> {
    override suspend fun collect(collector: FlowCollector<Pair<FindingDriverState, String?>>) {
        // The ride id is read again for each event, so a null or outdated id is passed on as is.
        flow.collect { collector.emit(it to vm.rideId.value) }
    }
}
