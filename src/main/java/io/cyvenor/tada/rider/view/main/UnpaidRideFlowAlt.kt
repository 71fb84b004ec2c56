/*
 * Cold flow that maps upstream responses to rides via UnpaidRideCollectorAlt, preferring unpaid
 * over ongoing, and runs upstream anew for each collect call.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpaidRideFlowAlt(
   private val upstream: Flow<GetRideResponse?>
) : Flow<RideModel?> {
   override suspend fun collect(collector: FlowCollector<RideModel?>) {
      upstream.collect(UnpaidRideCollectorAlt(collector))
   }
}
