/*
 * Fetches ride history through the ride API and returns only its unpaid ride, which may be null.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineDispatcher

class UnpaidRideFetcher(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<Unit, RideModel?>(dispatcher) {

    override suspend fun execute(param: Unit): RideModel? {
        val rideHistory = rideDataSource.getRideHistory()
        return rideHistory.unpaid
    }
}
