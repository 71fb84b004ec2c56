package app.booking.ui2

import app.trip.ui2.TripCardParam

/**
 * Holds the rideId that map taps send, together with the card's display params.
 */
internal data class HomeAdvancedBookingUiState(
    val rideId: String,
    val params: TripCardParam
)
