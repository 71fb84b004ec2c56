package booking

import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import resource.Resource
import ride.BookingRepository

/** Sends the rider's answer to a cash-on-delivery status of a ride. */
class UpdateCodStatusUseCase(private val bookingRepository: BookingRepository) {

    data class Params(val rideId: String, val codStatus: CodStatus)

    suspend fun execute(params: Params): Resource<CodStatus?> =
        bookingRepository.execute(BookingRepository.Request(params.rideId, params.codStatus))
}
