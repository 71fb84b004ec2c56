/*
 * A HomeEffect that carries one BookingParam and compares by that value.
 */
package app.home

import io.cyvenor.tada.rider.data.payment.booking.BookingParam

data class StartBooking(
    val param: BookingParam
) : HomeEffect
