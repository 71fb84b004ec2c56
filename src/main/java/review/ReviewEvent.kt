package review

import io.cyvenor.tada.rider.data.payment.booking.BookingParam

/** What the trip detail screen hands back to the trip list: a ride to book again, or a cancellation. */
sealed interface ReviewEvent {
    data class Success(val result: BookingParam) : ReviewEvent

    data object Cancelled : ReviewEvent
}
