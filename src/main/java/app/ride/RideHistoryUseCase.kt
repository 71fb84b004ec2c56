/*
 * Requests ride history from the P2P ride source via observeRideUpdates, forwarding the history
 * type, limit and optional since and until values unchanged.
 */
package app.ride

import app.channel.SafeCallUseCase
import app.data.RideApi
import kotlinx.coroutines.CoroutineDispatcher

class RideHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi.P2P
) : SafeCallUseCase<RideHistoryUseCase.Param, RideHistoryResponseDto>(dispatcher) {

    data class Param(
        val historyType: String,
        val limit: Int,
        val since: Long?,
        val until: Long?
    )

    /**
     * Named arguments keep each Param field matched even though the parameter order differs.
     */
    override suspend fun doRequest(param: Param) = rideDataSource.observeRideUpdates(
        limit = param.limit,
        historyType = param.historyType,
        since = param.since,
        until = param.until
    )
}
