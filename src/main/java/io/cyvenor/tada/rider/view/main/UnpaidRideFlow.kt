/*
 * Cold flow that re-collects upstream for each collector, turning every response into a ride
 * through UnpaidRideCollector, with the unpaid ride first.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpaidRideFlow(
   private val upstream: Flow<GetRideResponse?>
) : Flow<RideModel?> {
   override suspend fun collect(collector: FlowCollector<RideModel?>) {
      upstream.collect(UnpaidRideCollector(collector))
   }
}
