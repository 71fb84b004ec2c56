/*
 * Wraps a response flow so each collected response emits its unpaid ride, else its ongoing ride,
 * or null when the response itself is null.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class RideFlowMapper(private val source: Flow<GetRideResponse?>) : Flow<RideModel?> {

    override suspend fun collect(collector: FlowCollector<RideModel?>) {
        source.collect {
            collector.emit(it?.unpaid ?: it?.ongoing)
        }
    }
}
