package jk

import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import resource.Resource
import zk.GetCurrentRideUseCase

/** Loads the rider's current ride again when the map is refreshed. */
class RefreshUseCase(private val getCurrentRideUseCase: GetCurrentRideUseCase) {

    /** [params] is the id of the ride the map shows, if any. */
    data class RefreshParam(val params: Any?, val enabled: Boolean, val refreshSource: RefreshSource)

    suspend fun execute(param: RefreshParam): Resource<GetRideResponse> = getCurrentRideUseCase.executeSafely(Unit)
}
