package zk

import app.channel.BaseUseCase
import app.data.RideRepositoryImpl2
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.CoroutineDispatcher

/** The rider's current ride as the server reports it (GET current ride). */
class GetCurrentRideUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideRepositoryImpl2
) : BaseUseCase<Unit, GetRideResponse>(dispatcher) {

    override suspend fun execute(input: Unit): GetRideResponse = rideRepository.getCurrentRide()
}
