package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 *
 * 운행 배차 단계 전파하는 UseCase
 *
 */
class RideDispatchPhaseUseCase(dispatcher : CoroutineDispatcher,
                               private val rideDataSource : RideApi) :
    BaseUseCase<RideDispatchPhaseUseCase.Param?, Unit>(dispatcher) {

    /** override **/

    override suspend fun execute(param: Param?) = updateDispatchPhase(param!!)

    /** functions **/

    private suspend fun updateDispatchPhase(param: Param) {
        // rideId and dispatchPhase are passed unchanged. Any returned value is discarded, so
        // callers learn only that the request completed or threw.
        rideDataSource.getRideRating(param.rideId, param.dispatchPhase)
    }

    /** types **/

    data class Param(
        val rideId: String,
        val dispatchPhase: Int)

    /** The same parameters under the name the ride screen builds them by. */
    typealias RideDispatchPhaseParameters = Param
}
