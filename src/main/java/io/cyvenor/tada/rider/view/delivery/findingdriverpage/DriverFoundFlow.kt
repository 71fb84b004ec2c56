package io.cyvenor.tada.rider.view.delivery.findingdriverpage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the view model's current ride id each time the upstream flow emits. */
class DriverFoundFlow(
    private val flow: Flow<Unit>,
    private val vm: FindingDriverViewModel
) : Flow<String?> {
    /**
     * Ride id is read when each event arrives, not when this flow is built.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect { collector.emit(vm.rideId.value) }
    }
}
