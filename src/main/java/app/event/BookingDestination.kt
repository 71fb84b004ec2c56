package app.event

import io.cyvenor.tada.rider.data.payment.booking.BookingParam

/** The booking screen to open, with the booking it starts from. */
data class BookingDestination(val param: BookingParam)
