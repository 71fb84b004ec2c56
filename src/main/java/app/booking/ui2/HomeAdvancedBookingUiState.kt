package app.booking.ui2

import app.trip.ui2.TripCardParam

/**
 * Holds the rideId that map taps send, together with the card's display params.
 */
data class HomeAdvancedBookingUiState(
    val rideId: String,
    val params: TripCardParam
)

// The name the home screen and its state give it.
typealias AdvancedBookingUiState = HomeAdvancedBookingUiState
