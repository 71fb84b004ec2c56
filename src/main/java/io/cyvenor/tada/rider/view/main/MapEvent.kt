/*
 * Lists the one-off signals of a ride's progress on the map: a return to the start, each driver
 * stage from assignment through the trip, and the finish and cancellations with the ride when one
 * is known. It also covers loading, error and a no-op.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** One-off events of the ride map, sent by MapViewModel and handled once by MapActivity. */
sealed class MapEvent {
    object ResetToMain : MapEvent()
    data class Pending(val ride: RideModel?) : MapEvent()
    object ToDriverAssigned : MapEvent()
    object ToDriverArriving : MapEvent()
    object ToDriverArrived : MapEvent()
    object ToOnTrip : MapEvent()
    data class RideFinished(val ride: RideModel?) : MapEvent()
    object Noop : MapEvent()
    data class DriverCanceled(val ride: RideModel?) : MapEvent()
    data class RideCanceled(val ride: RideModel?) : MapEvent()
    object ShowError : MapEvent()
    data class Loading(val isLoading: Boolean) : MapEvent()
}
