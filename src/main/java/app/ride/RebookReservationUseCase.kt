/*
 * Rebooks a reservation by passing RebookParams' ride id to the data source's reservationRebook
 * and returning its RideModel, with the dispatcher handed to BaseUseCase.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class RebookReservationUseCase(
        dispatcher: CoroutineDispatcher,
        private val rideDataSource: RideApi
) : BaseUseCase<RebookParams, RideModel>(dispatcher) {

    override suspend fun execute(params: RebookParams) =
            rideDataSource.reservationRebook(params.rideId)
}
