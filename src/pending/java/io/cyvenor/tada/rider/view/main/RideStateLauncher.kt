/*
 * Reacts to each ride-state change from the ride view model in three steps: it clears extra
 * markers, runs a fragment update chosen for the state, and then refreshes the camera. Because it
 * uses collectLatest, a new state cancels the handling of the previous one if that handling is
 * still suspended.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class RideStateLauncher(
  private val fragment: MapFragment
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    accessRideViewModel(fragment).rideStateChanges().collectLatest {
      // Only the pair's second element is used, and a null pair or null state is ignored.
      val state = it?.second ?: return@collectLatest
      when(state) {
        // Extra markers are kept only on entering AssignedState and are cleared for every other
        // state.
        RideState2.AssignedState -> {}
        else -> {
          fragment.clearExtraMarker()
        }
      }
      when(state) {
        RideState2.MainState -> {

        }
        RideState2.IdleState -> {
          fragment.resetAllState()
        }
        is RideState2.LocationSelectState -> {
          fragment.resetState()
        }
        RideState2.AssignedState -> {
          fragment.refreshDriverRoute()
        }
        RideState2.PickupState -> {
          fragment.updateAssignedDriver()
        }
        RideState2.PickupArrivedState -> {
          fragment.refreshDriverLocation()
        }
        RideState2.InUseState -> {
          fragment.showTargetPoints()
        }
      }
      // The camera update runs after the per-state step for every state except
      // LocationSelectState.
      when(state) {
        is RideState2.LocationSelectState -> {

        }
        else -> {
          fragment.updateCamera(false, false)
        }
      }
    }
  }
}
