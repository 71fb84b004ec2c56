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

    /** A notice for the screen to show; FetchFailed when the list could not be loaded. */
    data class Notice(val type: Type) : MyTripsEffect {
        enum class Type { FetchFailed }
    }
}

/** The screen reads the view model's trip-detail effects under these names. */
typealias OpenRide = MyTripsEffect.OpenRideDetails
typealias OpenTripDetail = MyTripsEffect.OpenTripSummary

/** The help button was tapped; the parent opens help. */
data object OpenHelp : MyTripsEffect

/** The parent shows the filter sheet. */
data object OpenFilter : MyTripsEffect

/** The parent opens the receipt of a trip. */
data class OpenReceipt(val rideId: String) : MyTripsEffect

/** The parent shows its empty state. */
data object ShowEmpty : MyTripsEffect

/** The parent opens support. */
data object OpenSupport : MyTripsEffect

/** The parent opens the review of a trip. */
data class OpenReview(val rideId: String) : MyTripsEffect
