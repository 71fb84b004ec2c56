/*
 * Reloads the ongoing ride, then, only for a cash payment on an ongoing ride, emits the held state
 * to availableConfig after the reload finishes.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import io.cyvenor.tada.rider.view.main.RideState

class RideRefreshAction(
   private val viewModel: RideMainViewModel,
   private val isOngoing: Boolean,
   private val state: RideState
) {

   suspend operator fun invoke() {
      viewModel.loadOngoingRide()

      if (viewModel.isCashPayment() && isOngoing) {
         viewModel.availableConfig.emit(state)
      }
   }
}
