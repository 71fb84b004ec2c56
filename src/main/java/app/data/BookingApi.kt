/*
 * Declares booking calls for listing, options, settings, status, detail, summary, creation,
 * deletion by numeric id and cancellation by code; several return nothing.
 */
package app.data

import io.cyvenor.tada.rider.data.payment.booking.BookingInfo

interface BookingApi {
    suspend fun getBookingList(): BookingInfo?

    suspend fun getBookingOptions()

    suspend fun deleteBooking(bookingId: Long)

    suspend fun cancelBooking(bookingCode: String)

    suspend fun getBookingSettings(): Set<String>

    suspend fun getBookingStatus(): Long?

    suspend fun getBookingDetail(bookingCode: String?)

    suspend fun getBookingSummary(): Boolean

    suspend fun createBooking(bookingInfo: BookingInfo)
}
