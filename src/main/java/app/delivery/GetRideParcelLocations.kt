/*
 * Use case that looks up the parcel locations of one ride through the delivery API, using only the
 * rideId from its parameters.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.delivery.RideParcelLocationsParameters as RideParcelLocationsParam
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideParcelLocationsResponse

/**
 * The result type is nullable, and a null from the repository is returned unchanged.
 */
class GetRideParcelLocations(
    dispatcher: CoroutineDispatcher,
    private val repository: DeliveryApi
) : BaseUseCase<RideParcelLocationsParam, GetRideParcelLocationsResponse?>(dispatcher) {

    /**
     * Returns the repository's parcel locations for the ride id.
     */
    override suspend fun execute(param: RideParcelLocationsParam): GetRideParcelLocationsResponse? = repository.getRideParcelLocations(param.rideId)
}
