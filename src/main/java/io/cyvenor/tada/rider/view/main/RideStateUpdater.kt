/*
 * Tracks the current ride state and publishes each change to rideSession as a (previous, new)
 * pair.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import logging.Logger
import kotlin.to

class RideStateUpdater(
   private val viewModel: RideMainViewModel
) {

   suspend fun withState(state: RideState2) {
      Logger.log("__ STATE ${viewModel.driverSession.stateName()} -> ${state.stateName()}")

      // For a repeated state, only seed the pair with itself if none exists yet.
      if (state == viewModel.driverSession) {
         if (viewModel.rideSession.value == null) {
            viewModel.rideSession.value = state to state
         }
         return
      }

      // Build the pair before overwriting driverSession, or both halves would be the new state.
      viewModel.rideSession.value = viewModel.driverSession to state
      viewModel.driverSession = state
   }
}
