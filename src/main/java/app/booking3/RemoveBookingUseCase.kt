/*
 * Removes a booking through the repository: callers wrap the BookingInfoDomainModel in Param, and
 * the dispatcher is only passed on to BaseUseCase2.
 */
package app.booking3

import app.booking.BookingRepository
import app.error.BaseUseCase2
import app.payment.BookingInfoDomainModel
import kotlinx.coroutines.CoroutineDispatcher

class RemoveBookingUseCase(
    dispatcher: CoroutineDispatcher,
    private val bookingRepository: BookingRepository
) : BaseUseCase2<RemoveBookingUseCase.Param, Unit>(dispatcher) {
    data class Param(val bookingInfo: BookingInfoDomainModel)
    override suspend fun execute(params: Param) = bookingRepository.removeBooking(params.bookingInfo)
}
