package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract

/** The screen state of the ride map that MapActivity enters and leaves. */
sealed class MapState {
    object Main : MapState()
    object Idle : MapState()
    data class LocationSelect(val parameter: LocationSelectResultContract.Parameter) : MapState()
    object DriverAssigned : MapState()
    object DriverArriving : MapState()
    object DriverArrived : MapState()
    object OnTrip : MapState()

    /** Nearby places are drawn while the rider picks a place, not while a ride goes on. */
    fun showsNearbyPlaces(): Boolean = this is Main || this is Idle || this is LocationSelect

    /** Whether the map waits for the rider (idle) or follows a ride. */
    enum class Type { IDLE, RIDE }
}
