/*
 * Passes a region string to the ride API's waiting-fee config check and returns the response
 * unchanged as an untyped Any? result.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher

class WaitingFeeConfigChecker(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<WaitingFeeConfigChecker.Param, Any?>(dispatcher) {

    data class Param(val region: String)

    override suspend fun execute(param: Param): Any? {
        return rideDataSource.checkWaitingFeeConfig(param.region)
    }
}
