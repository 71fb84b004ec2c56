package io.cyvenor.tada.rider.view.main

/**
 * The ride map's screen state as MapFragment reads it: booking from the idle screen, choosing a
 * place, and the driver's stages up to the trip. Each stands for a MapState.
 */
sealed class RideMainState {
    object Main : RideMainState()
    object Booking : RideMainState()
    object SelectingLocation : RideMainState()
    object Assigned : RideMainState()
    object Arriving : RideMainState()
    object Arrived : RideMainState()
    object OnTrip : RideMainState()

    companion object {
        fun of(state: MapState?): RideMainState? = when (state) {
            MapState.Main -> Main
            MapState.Idle -> Booking
            is MapState.LocationSelect -> SelectingLocation
            MapState.DriverAssigned -> Assigned
            MapState.DriverArriving -> Arriving
            MapState.DriverArrived -> Arrived
            MapState.OnTrip -> OnTrip
            null -> null
        }
    }
}
