package trips

import androidx.compose.runtime.Composable
import app.mvi.UiEvent
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import ride.RideEntryType

/** The my trips tab's filter sheet content, shown by the home screen. */
data class MyTripsFilterChanged(val filter: @Composable () -> Unit) : UiEvent

/** A ride of the trip list tapped. */
data class RideClicked(val type: RideEntryType, val rideId: String) : UiEvent

/** The receipt of a ride asked for; source names the screen it is asked from. */
data class ReceiptClicked(val rideId: String, val type: RideEntryType, val source: String) : UiEvent

/** The my trips tab's page selected. */
data class MyTripsTabSelected(val index: Int) : UiEvent

/** The whole ride history asked for. */
data object RideHistoryClicked : UiEvent

/** A past ride booked again with its booking parameters. */
data class RebookClicked(val bookingParam: BookingParam) : UiEvent

/** A message of the my trips tab, shown as a toast by the home screen. */
data class MyTripsMessageRequested(val message: String) : UiEvent
