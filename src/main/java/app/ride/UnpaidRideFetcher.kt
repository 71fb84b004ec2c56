package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher

class UnpaidRideFetcher(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<Unit, Any?>(dispatcher) {

    /**
     * Fetches the whole ride history but returns only its unpaid part.
     */
    override suspend fun execute(param: Unit): Any? {
        val rideHistory = rideDataSource.getRideHistory()
        return rideHistory.unpaid
    }
}
