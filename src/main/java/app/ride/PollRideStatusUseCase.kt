/*
 * Fetches the rider's ride history, retries failed attempts with growing delays, and returns the
 * history. When there is no ongoing ride, it clears the legit rate cache. When there is neither an
 * ongoing ride nor an upcoming reservation, it also requests nearby car types. On the retried
 * path, an ongoing ride is handed to the matched ride use case through executeSafely.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.LegitRateApi
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlin.math.pow

class PollRideStatusUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
    private val rateDataSource: LegitRateApi,
    private val logMatchedRideUseCase: ProcessMatchedRideUseCase,
) : BaseUseCase<Unit, GetRideResponse>(dispatcher) {
    override suspend fun execute(param: Unit): GetRideResponse = pollRideStatus(param)

    private suspend fun pollRideStatus(param: Unit): GetRideResponse {
        // Retries with exponential backoff, then makes one last attempt without catching errors.
        val maxAttempts = 3
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                val response = rideDataSource.getRideHistory()
                if (response.ongoing == null) {
                    rateDataSource.clearLegitCache()
                }

                if (response.ongoing == null && response.upcomingReservation == null) {
                    rideDataSource.getNearbyCarTypes()
                }

                val ongoingRide = response.ongoing
                ongoingRide?.let {
                    logMatchedRideUseCase.executeSafely(ProcessMatchedRideUseCase.ProcessMatchedRideParams(ongoingRide))
                }
                return response
            } catch (e: Exception) {
                // The delay doubles with each failure: 1000 ms after the first, 2000 ms after the
                // second and 4000 ms after the third, for up to 7 s of waiting before the final
                // call.
                val delayMs = (2.0.pow(attempt.toDouble()) * 1000).toLong()
                delay(delayMs)
                attempt++
            }
        }
        // This final path never passes an ongoing ride to the matched ride use case.
        val response = rideDataSource.getRideHistory()
        if (response.ongoing == null) {
            rateDataSource.clearLegitCache()
        }

        if (response.ongoing == null && response.upcomingReservation == null) {
            rideDataSource.getNearbyCarTypes()
        }
        return response
    }
}
