package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.delivery.RideParcelLocationsParameters as RideParcelLocationsParam
import kotlinx.coroutines.CoroutineDispatcher

class GetRideParcelLocations(
    dispatcher: CoroutineDispatcher,
    private val repository: DeliveryApi
) : BaseUseCase<RideParcelLocationsParam, Any?>(dispatcher) {

    /**
     * Returns whatever the repository gives for the ride id, typed only as Any?.
     */
    override suspend fun execute(param: RideParcelLocationsParam): Any? = repository.getRideParcelLocations(param.rideId)
}
