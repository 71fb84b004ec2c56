/*
 * After a two-second suspension, clears driverChannelState and marks the map centered; cancelling
 * during the wait leaves both untouched.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import kotlinx.coroutines.delay

class DelayedFlagReset(
   private val viewModel: RideMainViewModel
) {
   suspend operator fun invoke() {
      delay(2000)
      viewModel.driverChannelState.value = false
      viewModel.mapCentered = true
   }
}
