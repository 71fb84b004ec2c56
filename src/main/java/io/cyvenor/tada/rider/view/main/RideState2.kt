/*
 * Models the ride screen as a sealed set of states, each with a fixed name and an active flag that
 * is true only for IdleState. The companion's of converts a MapState into the matching state, so
 * callers can switch exhaustively over these states instead of over MapState.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract

sealed class RideState2(
  val active: Boolean
) {
  /**
   * This is an exhaustive when expression, so adding a subclass will not compile until it gets a
   * name here.
   */
  val stateName get() = when(this) {
    MainState -> "MAIN"
    IdleState -> "IDLE"
    is LocationSelectState -> "LOCATION_SELECT"
    AssignedState -> "ASSIGNED"
    PickupState -> "PICKUP"
    PickupArrivedState -> "PICKUP_ARRIVED"
    InUseState -> "IN_USE"
  }

  fun stateName(): String = stateName

  object MainState : RideState2(active = false)
  object IdleState : RideState2(active = true)
  data class LocationSelectState(
    val param: LocationSelectResultContract.Parameter
  ) : RideState2(active = false) {
    override fun toString(): String = "LOCATION_SELECT(param=$param)"
  }

  object AssignedState : RideState2(active = false)
  object PickupState : RideState2(active = false)
  object PickupArrivedState : RideState2(active = false)
  object InUseState : RideState2(active = false)

  companion object {
    // The same screen state as MapActivity's MapState, under this class's names.
    fun of(state: MapState?): RideState2 = when (state) {
      MapState.Main, null -> MainState
      MapState.Idle -> IdleState
      is MapState.LocationSelect -> LocationSelectState(state.parameter)
      MapState.DriverAssigned -> AssignedState
      MapState.DriverArriving -> PickupState
      MapState.DriverArrived -> PickupArrivedState
      MapState.OnTrip -> InUseState
    }
  }
}
