/*
 * Cancels a pending destination change on the ongoing ride found in the ride history, failing with
 * UiHandleException "no_ongoing_ride" when there is none.
 */
package app.destination

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.common.UiHandleException
import kotlinx.coroutines.CoroutineDispatcher

class CancelDestinationChangeUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit): Unit {
        val rideHistory = rideDataSource.getRideHistory()
        val ongoingRide = rideHistory.ongoing
            ?: throw UiHandleException("no_ongoing_ride", "there is no ongoing ride")
        rideDataSource.cancelChangeOfDestination(ongoingRide.id)
    }
}
