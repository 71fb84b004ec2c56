/*
 * Returns the ride the ride repository holds, passing through null when it has none.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.ride.RideRepository
import io.cyvenor.tada.rider.data.legacy.app.RideModel as Ride

class FetchRideUseCase(
    private val rideRepository: RideRepository
) : CoroutineScopedTask<Unit, Ride?>() {

    override suspend fun execute(param: Unit): Ride? {
        return rideRepository.getRide()
    }
}
