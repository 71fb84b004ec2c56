package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineDispatcher

class GetRideUseCase(
        dispatcher: CoroutineDispatcher,
        private val rideDataSource: RideApi
) : BaseUseCase<GetRideUseCase.Param, RideModel>(dispatcher) {

    data class Param(val rideId: String)

    /** The same parameter under the name the ride screens build it by. */
    typealias GetRideParams = Param

    // The parameter and the ride under the names the clutch ride history and voucher screens use.
    typealias Params = Param
    typealias Ride = RideModel

    /**
     * No caching or mapping here; each call fetches the ride for rideId from RideApi.
     */
    override suspend fun execute(params: Param): RideModel =
            rideDataSource.getRideAsSuspend(params.rideId)
}
