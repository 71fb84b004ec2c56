/*
 * Wraps the repository's booking lookup as a parameterless use case whose result is typed Any?, so
 * callers must check it.
 */
package app.booking3

import app.booking.BookingRepository
import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher

class LoadBookingUseCase(
    dispatcher: CoroutineDispatcher,
    private val bookingRepository: BookingRepository
) : BaseUseCase2<Unit, Any?>(dispatcher) {
    override suspend fun execute(params: Unit) = bookingRepository.getBooking()
}
