package app.share

import app.error.BaseUseCase
import app.error.BookingOutcome
import app.ride.RideRepository
import app.ride.model.RideShareLinkResult
import kotlinx.coroutines.CoroutineDispatcher

/** The link that shares a ride, as the ride repository asks the server to make it. */
class GetRideShareLinkUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideRepository
) : BaseUseCase<GetRideShareLinkUseCase.Param, RideShareLinkResult>(dispatcher) {

    data class Param(val rideId: String)

    override suspend fun doExecute(params: Param): RideShareLinkResult =
        rideRepository.getRideShareLink(params.rideId)

    suspend operator fun invoke(params: Param): BookingOutcome<RideShareLinkResult> = execute(params)
}
