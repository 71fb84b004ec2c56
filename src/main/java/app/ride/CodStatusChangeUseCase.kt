/*
 * Reads the ride's current cod status from the driver-info call and compares it with the status
 * the caller already holds. It returns either that held status or null. Depending on the
 * comparison, it also issues a cancel-reasons request.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import kotlinx.coroutines.CoroutineDispatcher

/**
 * cod status change use case
 */
class CodStatusChangeUseCase(dispatcher: CoroutineDispatcher,
                             private val rideDataSource: RideApi
) : BaseUseCase<CodStatusChangeUseCase.Param, CodStatus?>(dispatcher) {

    override suspend fun execute(parameters: Param): CodStatus? {
        val cancelAbleList = listOf(CodStatus.CHANGED, CodStatus.CANCELED, CodStatus.DRIVER_REJECTED)
        // The result starts as the caller's status and is replaced only by null in the first
        // branch.
        var result: CodStatus? = parameters.codStatus

        val data = rideDataSource.getRideDriverInfo(parameters.rideId)
        // If the driver info is null, codStatus is null, which is not in the list, so the
        // follow-up request runs and the caller's status is returned.
        val codStatus = data?.codStatus

        // an already known cancelable status yields null; any non-cancelable status triggers the follow-up request
        if(codStatus in cancelAbleList && result == codStatus) {
            result = null
        }else if (codStatus !in cancelAbleList || result == codStatus) {
            rideDataSource.getCancelReasons()
        }
        // Example: the caller holds CHANGED and the server reports CANCELED. Both tests fail
        // because the server status is cancelable but differs, so no request is made and CHANGED
        // is returned.
        return result
    }

    data class Param(val rideId: String,
                     val codStatus: CodStatus)
}
