/*
 * Exposes a response flow as a flow of rides. Collecting it collects the source through
 * RideFlowCollector, so each response item gives exactly one ride or null.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideFlowMapping(private val source: Flow<GetRideResponse?>) : Flow<RideModel?> {

    override suspend fun collect(collector: FlowCollector<RideModel?>) {
        // Each call to collect starts its own collection of the source.
        source.collect(RideFlowCollector(collector))
    }
}
