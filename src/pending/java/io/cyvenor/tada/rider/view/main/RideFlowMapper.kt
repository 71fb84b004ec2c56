package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.response.GetRideResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the unpaid ride, else the ongoing ride. A null response, or one with neither ride, emits
 * null.
 */
private class RideFlowMapper(private val source: Flow<GetRideResponse?>) : Flow<RideModel?> {

    override suspend fun collect(collector: FlowCollector<RideModel?>) {
        source.collect {
            collector.emit(it?.unpaid ?: it?.ongoing)
        }
    }
}
