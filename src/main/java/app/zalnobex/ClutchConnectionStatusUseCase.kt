/*
 * Reports whether the account is connected and, only when it is, the size of its ride point
 * history, so a disconnected account costs one backend call instead of two.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi as ZalnoBexDataSource
import kotlinx.coroutines.CoroutineDispatcher
import rider.incentive.TadaEventType

class ClutchConnectionStatusUseCase(
    dispatcher: CoroutineDispatcher,
    private val zalnoBexDataSource: ZalnoBexDataSource
) : BaseUseCase<Unit, ClutchConnectionStatusUseCase.Result>(dispatcher) {

    data class Result(
        val isClutchConnected: Boolean,
        val historyCount: Int
    )

    /** The result under the names the ride event screens read it by. */
    typealias Result2 = Result
    typealias Info = Result

    override suspend fun execute(param: Unit): Result {
        val isClutchConnected = zalnoBexDataSource.checkClutchConnected()
        val historyCount = if (isClutchConnected) {
            // The count comes from page 0 of the ride event history, and a response without a
            // total counts as 0.
            zalnoBexDataSource.getClutchPointHistory(
                0,
                TadaEventType.RIDE_TADA.alias
            ).totalElements ?: 0
        } else {
            0
        }

        return Result(isClutchConnected, historyCount)
    }
}
