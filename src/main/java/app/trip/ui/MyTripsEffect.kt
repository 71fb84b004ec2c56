package app.trip.ui

import app.mvi.ScreenEvent
import io.cyvenor.tada.rider.data.payment.booking.BookingParam

/** One-off effects of the trip history screen. */
sealed interface MyTripsEffect : ScreenEvent {
    data object NavigateBack : MyTripsEffect

    data class NavigateToBooking(val param: BookingParam) : MyTripsEffect

    data object HideLoading : MyTripsEffect

    data class ShowLoading(val show: Boolean) : MyTripsEffect

    data class ShowError(val type: ErrorType) : MyTripsEffect {
        sealed interface ErrorType {
            data object Generic : ErrorType
        }
    }

    data object HideError : MyTripsEffect

    data object Retry : MyTripsEffect

    data class OpenRideDetails(val rideId: String) : MyTripsEffect

    data class OpenTripSummary(val rideId: String) : MyTripsEffect
}
