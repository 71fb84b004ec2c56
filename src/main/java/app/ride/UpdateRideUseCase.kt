/*
 * Forwards a ride update for the given ride id to the ride API's suspending update call and
 * returns the updated ride model as received.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * update ride use case
 */
class UpdateRideUseCase(dispatcher: CoroutineDispatcher,
                        private val rideDataSource: RideApi
) : BaseUseCase<UpdateRideParameters, RideModel>(dispatcher) {
    override suspend fun execute(parameters: UpdateRideParameters): RideModel {
        // rideId and updateParam pass through without checks, and API failures propagate to the
        // caller.
        return rideDataSource.updateRideAsSuspend(parameters.rideId, parameters.updateParam)
    }
}
