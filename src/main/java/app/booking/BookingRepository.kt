package app.booking

import app.payment.AvailableConfigDomainModel
import app.payment.BookingInfoDomainModel
import payment3.PaymentOption

/**
 * The booking calls of the app/booking3 use cases: the saved booking on the device, the payment
 * option to book with, the city's booking config and which booking info the rider has seen.
 */
interface BookingRepository {

    suspend fun checkBooking()

    suspend fun getPaymentOption(): PaymentOption

    suspend fun getAvailableConfig(cityCode: String, forceRefresh: Boolean): AvailableConfigDomainModel

    suspend fun getShownBookingInfoSet(): Set<Long>

    suspend fun isSkipShowBookingInfo(): Boolean

    suspend fun getBooking(): Any?

    suspend fun saveBooking(bookingInfo: String)

    suspend fun removeBooking(bookingInfo: BookingInfoDomainModel)
}
