package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher

class RebookReservationUseCase(
        dispatcher: CoroutineDispatcher,
        private val rideDataSource: RideApi
) : BaseUseCase<RebookParams, Unit>(dispatcher) {

    /**
     * Reads only rideId from RebookParams and delegates the rebook to RideApi.
     */
    override suspend fun execute(params: RebookParams) =
            rideDataSource.reservationRebook(params.rideId)
}
