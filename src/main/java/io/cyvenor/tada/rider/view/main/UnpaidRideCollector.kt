/*
 * Adapts a downstream ride collector to responses, emitting the unpaid ride, else the ongoing one,
 * else null, which is also what a null response gives.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.FlowCollector

class UnpaidRideCollector(
   private val collector: FlowCollector<RideModel?>
) : FlowCollector<GetRideResponse?> {
   override suspend fun emit(value: GetRideResponse?) {
      collector.emit(value?.unpaid ?: value?.ongoing)
   }
}
