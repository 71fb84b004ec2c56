/*
 * Sits between a response flow and a ride collector, and turns each GetRideResponse it receives
 * into the one ride it carries before passing it on.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.FlowCollector

class RideFlowCollector(private val downstream: FlowCollector<RideModel?>) :
    FlowCollector<GetRideResponse?> {

    override suspend fun emit(value: GetRideResponse?) {
        // The unpaid ride takes precedence over the ongoing one.
        (value?.unpaid ?: value?.ongoing).also {
            // A null response, or one with neither ride set, still sends null downstream; it is
            // not skipped.
            downstream.emit(it)
        }
    }
}
