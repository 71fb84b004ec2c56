package app.ride

import app.channel.SafeCallUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher

class LoadRidesUseCase(
        dispatcher: CoroutineDispatcher,
        private val rideDataSource: RideApi
) : SafeCallUseCase<LoadRidesUseCase.Param, String>(dispatcher) {

    data class Param(val loadSize: Int)

    /**
     * Passes loadSize straight to observeRideCount and returns its String result unchanged.
     */
    override suspend fun loadRides(params: Param): String {
        return rideDataSource.observeRideCount(params.loadSize)
    }
}
