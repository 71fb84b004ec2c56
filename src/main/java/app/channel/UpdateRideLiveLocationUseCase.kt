/*
 * Sends the device's last known location as the live location of one ride. execute casts its input
 * to Param and calls sendRideLocation. That method copies the fix's position, time, bearing and
 * accuracy into a LocationInfoModel through the private helper below, then posts it under rideId.
 * The result is Unit, so a Success carries no data.
 */
package app.channel

import android.location.Location
import app.data.RideApi
import app.fare.display.millisToSeconds
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.UpdateRideLiveLocationParam
import kotlinx.coroutines.CoroutineDispatcher

class UpdateRideLiveLocationUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
) : BaseUseCase<Any?, Any?>(dispatcher) {

    override suspend fun execute(input: Any?): Any? {
        input as Param
        return sendRideLocation(input)
    }

    /**
     * 현재 위치를 탑승 중 실시간 위치로 전송한다.
     */
    protected suspend fun sendRideLocation(param: Param) {
        val location: Location = param.locationProviderClient.getLastLocation()
        val locationModel = LocationInfoModel(
            latitude = location.latitude,
            longitude = location.longitude,
            timestamp = location.time,
            bearing = location.bearing.toDouble(),
            accuracy = location.accuracy,
        )
        // If this call throws, the exception reaches executeSafely and is returned as
        // Resource.Error.
        rideDataSource.updateRideLiveLocation(
            rideId = param.rideId,
            param = UpdateRideLiveLocationParam(
                locationModel
            )
        )
    }

    data class Param(
        val locationProviderClient: FusedLocationProviderClient2,
        val rideId: String,
    )
}

/** A live location under the names this use case gives its parts: the fix time and heading. */
private fun LocationInfoModel(
    latitude: Double,
    longitude: Double,
    timestamp: Long,
    bearing: Double,
    accuracy: Float,
) = LocationInfoModel(
    latitude = latitude,
    longitude = longitude,
    tMilliSecond = timestamp,
    heading = bearing,
    accuracy = accuracy,
)
