/*
 * Builds a flow of elapsed ride time strings. With a start time it emits a formatted duration each
 * second from the true-time source; without one it emits a single zero value. The flow is cold, so
 * the loop only runs while collected.
 */
package app.ride

import app.channel.BaseSyncUseCase
import app.data.AsyncActionApi
import app.fare.display.formatDuration
import app.resource2.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.Instant

/**
 *
 * 운행 시작 시각부터 지난 시간을 1초에 한번씩 업데이트 하는 UseCase
 * 시작 시각이 없으면 "00:00:00"을 한번 내보낸다.
 *
 */
class RideCountdownUseCase(dispatcher: CoroutineDispatcher,
                           private val trueTimeDataSource : AsyncActionApi) :
    BaseSyncUseCase<RideCountdownUseCase.Param, String>(dispatcher) {

    /** override **/

    override fun createFlow(parameters: Param): Flow<Resource<String>> = buildCountdownFlow(parameters)

    /** functions **/

    private fun buildCountdownFlow(param: Param): Flow<Resource<String>> {
        return with(param) {
            val startTime = startTime

            when {
                // A null, empty or whitespace-only startTime takes the single-emission branch.
                !startTime.isNullOrBlank() -> flow {
                    while (true) {
                        // startTime is reparsed as an ISO instant on each tick; e.g. a true time
                        // 10,000 ms past the start gives elapsed 10000, which formatDuration turns
                        // into text.
                        val elapsed = trueTimeDataSource.getTrueTime() - Instant.parse(startTime).millis
                        emit(Resource.Success(formatDuration(elapsed)))
                        // The loop ends only when the collector is cancelled, since delay is a
                        // cancellation point.
                        delay(1000)
                    }
                }
                else -> flow {
                    emit(Resource.Success("00:00:00"))
                }
            }
        }
    }

    /** types **/

    data class Param(
        val startTime: String?)

    companion object
}
