/*
 * Sealed set of TripsEffect cases, each also a ScreenEvent. Objects signal with no data. Data
 * classes carry a toast message, booking parameters, composable dialog content, or a launcher with
 * a ride id and from string.
 */
package app.booking4

import androidx.compose.runtime.Composable

import app.result.Launcher

import io.cyvenor.tada.rider.data.payment.booking.BookingParam

import app.mvi.ScreenEvent

internal sealed interface TripsEffect : ScreenEvent {
    data object ScrollToUpcoming : TripsEffect

    data object GoToExport : TripsEffect

    data object Finish : TripsEffect

    data class ShowToast(
        val message: String,
    ) : TripsEffect

    data class GoToBooking(
        val bookingParam: BookingParam,
    ) : TripsEffect

    /**
     * Holds a lambda, which data class equality compares by identity, so two effects built with
     * separate lambdas are never equal.
     */
    data class AttachDialogContainer(
        val content: @Composable () -> Unit,
    ) : TripsEffect

    data class GoToDetail(
        val launcher: Launcher,
        val rideId: String,
    ) : TripsEffect

    data class OpenReview(
        val launcher: Launcher,
        val rideId: String,
        val from: String,
    ) : TripsEffect
}
