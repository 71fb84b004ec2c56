/*
 * Reads the saved booking info from the repository and wraps it in a Result. An ordinary exception
 * becomes Result.Error.
 */
package bookinginfo

import app.data.RideBookingRepository
import app.payment.BookingInfoDomainModel
import kotlinx.coroutines.CancellationException
import result.Result

/** The booking the rider saved last, to book again from. */
class BookingInfoSource(private val bookingRepository: RideBookingRepository) {

    suspend fun execute(param: Unit): Result<BookingInfoDomainModel?> = try {
        Result.Success(bookingRepository.getBookingInfo())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }
}
