package reservation

import app.mvi.UiEvent
import ride.RideEntryType

/** A reserved ride tapped. */
data class ReservationClicked(val type: RideEntryType, val rideId: String) : UiEvent
