/*
 * Adapts a flow of GetRideResponse into a flow of RideModel by wrapping each downstream collector,
 * so every upstream response produces exactly one mapped emission.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpaidRideFlow2(
    private val source: Flow<GetRideResponse?>
) : Flow<RideModel?> {

    override suspend fun collect(collector: FlowCollector<RideModel?>) {
        source.collect(UnpaidOrOngoingCollector(collector))
    }

    private class UnpaidOrOngoingCollector(
        private val downstream: FlowCollector<RideModel?>
    ) : FlowCollector<GetRideResponse?> {

        // Prefers the unpaid ride and falls back to the ongoing one.
        override suspend fun emit(value: GetRideResponse?) {
            // A null response, or one with neither ride set, still emits null downstream instead
            // of being skipped.
            downstream.emit(value?.unpaid ?: value?.ongoing)
        }
    }
}
