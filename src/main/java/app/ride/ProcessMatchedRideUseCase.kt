package app.ride

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.MatchedRideItem
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineDispatcher
import org.joda.time.DateTime

/**
 * Logs and stores a matched ride unless the data source already has a receipt for it.
 */
class ProcessMatchedRideUseCase(
        dispatcher: CoroutineDispatcher,
        private val rideDataSource: RideApi,
        private val eventLogger: AnalyticsTracker
) : BaseUseCase<ProcessMatchedRideUseCase.Param, Unit>(dispatcher) {
    data class Param(val ride: RideModel)

    typealias ProcessMatchedRideParams = Param

    override suspend fun execute(params: Param) {
        val ride = params.ride
        val rideId = ride.id

        val receipt = rideDataSource.getRideReceipt(rideId)

        /**
         * Any non-null receipt returns before tracking or storing, so such a ride produces no
         * analytics event.
         */
        if (receipt != null) return

        /**
         * Tracked before storing: if acceptMatchedRide throws, the event has already been
         * recorded.
         */
        eventLogger.trackMatchedDriver(ride)

        // store the matched ride, timestamped with its creation time or now
        rideDataSource.acceptMatchedRide(MatchedRideItem(
                rideId,
                ride.createTime?.millis ?: run { DateTime.now() }.millis,
        ))
        rideDataSource.getRideById(DateTime.now().minusDays(1).millis)
    }
}
