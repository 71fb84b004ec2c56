/*
 * Returns the car type of the driver on the ongoing ride in the ride history, or null when any
 * link in that chain is missing.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import el.CarType
import kotlinx.coroutines.CoroutineDispatcher

class OngoingCarTypeUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi.P2P
) : BaseUseCase<Unit, CarType?>(dispatcher) {

    override suspend fun execute(param: Unit): CarType? {
        return rideDataSource.getRideHistory().ongoing?.driverInfo?.carType
    }
}
