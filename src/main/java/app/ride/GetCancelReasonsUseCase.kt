/*
 * Fetches the cancel reasons available for a ride by its id and maps each one to a
 * CancelReasonItem, keeping the order the API returns them in.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonItem
import kotlinx.coroutines.CoroutineDispatcher

class GetCancelReasonsUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
) : BaseUseCase<CancelReasonsParam, List<CancelReasonItem>>(dispatcher) {
    override suspend fun execute(param: CancelReasonsParam) = getCancelReasons(param)

    private suspend fun getCancelReasons(param: CancelReasonsParam): List<CancelReasonItem> {
        val cancelReasons = rideDataSource.getAvailableCancelReason(param.rideId)
        // The destructuring takes each type's first and second components, so their order in that
        // type decides which value becomes the id and which the name.
        return cancelReasons.availableCancelReasonTypes.map { (id, name) ->
            CancelReasonItem(id, name)
        }
    }
}
