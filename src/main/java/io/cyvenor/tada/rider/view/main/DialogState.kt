package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** The dialog the ride map shows for a ride status. */
sealed class DialogState {
    data class DriverAssigned(val ride: RideModel) : DialogState()
    object Searching : DialogState()
    object DriverArrived : DialogState()
    object OnTrip : DialogState()
    object Completed : DialogState()
    data class Cancelled(val ride: RideModel) : DialogState()
    object NoDriver : DialogState()
    data class Rating(val ride: RideModel) : DialogState()
}
