/*
 * Sends a COD end event for a ride through RideApi. execute unwraps the nullable Param, and endCod
 * picks the data-source call from codStatus.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.CodEndEvent
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import kotlinx.coroutines.CoroutineDispatcher

/**
 *
 * COD 종료 이벤트를 전파하는 UseCase
 *
 */
class CodEndUseCase(dispatcher: CoroutineDispatcher,
                    private val rideDataSource : RideApi
) : BaseUseCase<CodEndUseCase.Param?, Unit>(dispatcher) {

    /** override **/

    override suspend fun execute(param : Param?) : Unit = param.run {
        // A null param fails here with NullPointerException before any data-source call.
        return endCod(param!!)
    }

    /** functions **/

    private suspend fun endCod(param : Param) {
        when {
            // When codStatus is null, nothing is submitted: getCancelReasons is called and its
            // result is discarded.
            param.codStatus == null -> {
                rideDataSource.getCancelReasons()
            } else -> rideDataSource.submitCodEnd(CodEndEvent(param.rideId, param.codStatus))
        }
    }

    /** types **/

    data class Param(
        val rideId: String,
        val codStatus: CodStatus?)
}
