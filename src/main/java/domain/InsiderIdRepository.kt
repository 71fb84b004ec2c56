/*
 * Reads one position fix from the given location client and posts it as the live location of the
 * given ride.
 */
package domain

import io.cyvenor.tada.rider.data.legacy.easiway.params.UpdateRideLiveLocationParam
import app.data.RideApi
import app.location.LocationProviderClient
import io.cyvenor.tada.common.models.LocationInfoModel

/** Sends the rider's current position to the server for the ride being followed. */
class InsiderIdRepository(private val rideDataSource: RideApi) {

    data class Request(val locationProviderClient: LocationProviderClient, val rideId: String)

    suspend fun execute(request: Request) {
        /**
         * With no fix available, nothing is sent and no error is raised.
         */
        val location = request.locationProviderClient.getLocation() ?: return
        /**
         * Bearing is converted to a Double for the heading, and the fix's time is sent as
         * tMilliSecond.
         */
        rideDataSource.updateRideLiveLocation(
            rideId = request.rideId,
            param = UpdateRideLiveLocationParam(
                LocationInfoModel(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    tMilliSecond = location.time,
                    heading = location.bearing.toDouble(),
                    accuracy = location.accuracy,
                )
            )
        )
    }
}
