package app.ride

import app.domain.model.AvailableConfigResponse
import app.domain.model.Country
import app.ride.model.CheckFreeCancelCountResult
import app.ride.model.RideShareLinkResult
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/**
 * A ride, the rider's free-cancel counts, the region's booking config and share links, as
 * app.data.RideRepositoryImpl serves them.
 */
interface RideRepository {

    suspend fun getRide(rideId: String): RideModel

    suspend fun getCheckFreeCancelCount(): CheckFreeCancelCountResult

    suspend fun getAvailableConfig(region: String, flag: Boolean): AvailableConfigResponse

    suspend fun getRideShareLink(rideId: String): RideShareLinkResult

    /** The country of the region at this position. */
    suspend fun getRegion(latitude: Double, longitude: Double): Country
}
