package app.event

import io.cyvenor.tada.rider.data.payment.booking.BookingParam

/** What the trip detail screen hands back: a ride to book, a reservation to rebook, or a cancelled one. */
sealed class TripDetailResult {
    data class BookedRide(val param: BookingParam) : TripDetailResult()

    data object RebookReservation : TripDetailResult()

    data object ReservationCancelled : TripDetailResult()
}
