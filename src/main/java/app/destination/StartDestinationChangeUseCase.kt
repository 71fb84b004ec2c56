/*
 * Begins a destination change for the ride whose id the caller passes in, unlike the other
 * destination use cases, which look up the ongoing ride themselves.
 */
package app.destination

import app.channel.BaseUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher

class StartDestinationChangeUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<StartDestinationChangeUseCase.Param, Unit>(dispatcher) {

    data class Param(val id: String)

    override suspend fun execute(p: Param): Unit {
        rideDataSource.getCancelReasons()
        rideDataSource.startChangeOfDestination(p.id)
    }
}
