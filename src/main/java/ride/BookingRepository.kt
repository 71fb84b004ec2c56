package ride

import app.ride.CodStatusChangeUseCase
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import resource.Resource

/** Confirms a cash-on-delivery status of a ride with the server; the answer is the status now held. */
class BookingRepository(private val codStatusChangeUseCase: CodStatusChangeUseCase) {

    data class Request(val rideId: String, val status: CodStatus)

    suspend fun execute(request: Request): Resource<CodStatus?> =
        codStatusChangeUseCase.executeSafely(CodStatusChangeUseCase.Param(request.rideId, request.status))
}
