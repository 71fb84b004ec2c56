/*
 * Wraps the repository's booking check as a use case that takes no parameter and returns Unit.
 */
package app.booking3

import app.booking.BookingRepository
import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher

class CheckBookingUseCase(
    dispatcher: CoroutineDispatcher,
    private val bookingRepository: BookingRepository
) : BaseUseCase2<Unit, Unit>(dispatcher) {
    override suspend fun execute(params: Unit) = bookingRepository.checkBooking()
}
