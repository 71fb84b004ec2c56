/*
 * Loads the dispatch-phase model from the P2P ride source through getPaymentMethods, failing with
 * UiHandleException when nothing comes back.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.common.UiHandleException
import io.cyvenor.tada.rider.data.legacy.app.RideDispatchPhaseDbModel
import kotlinx.coroutines.CoroutineDispatcher

class DispatchPhaseUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi.P2P
) : BaseUseCase<Unit, RideDispatchPhaseDbModel>(dispatcher) {

    override suspend fun execute(param: Unit): RideDispatchPhaseDbModel {
        // A null result never reaches callers; it always becomes this exception instead.
        return rideDataSource.getPaymentMethods() ?: throw UiHandleException("RideDispatchPhaseDbModel is null")
    }
}
