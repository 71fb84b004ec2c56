/*
 * Saves a booking through the repository, taking it as a String inside Param rather than the
 * domain model used for removal.
 */
package app.booking3

import app.booking.BookingRepository
import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher

class SaveBookingUseCase(
    dispatcher: CoroutineDispatcher,
    private val bookingRepository: BookingRepository
) : BaseUseCase2<SaveBookingUseCase.Param, Unit>(dispatcher) {
    data class Param(val bookingInfo: String)
    override suspend fun execute(params: Param) = bookingRepository.saveBooking(params.bookingInfo)
}
