/*
 * Implements RideRepository by calling a ride data source, TadaApi or a region mapper and copying
 * response fields into domain results. Free-cancel counts come from the active ride response,
 * available config from the data source, and the share link and region from TadaApi.
 */
package app.data

import app.domain.model.AvailableConfigResponse as AvailableConfig
import app.mapper2.RegionMapper
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import app.ride.model.CheckFreeCancelCountResult
import app.ride.model.RideShareLinkResult
import app.ride.RideRepository
import app.domain.model.Country
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class RideRepositoryImpl(
    private val tadaApi: TadaApi,
    private val preference: PreferenceStorage,
    private val rideDataSource: RideApi,
    private val regionDataToDomainMapper: RegionMapper
) : RideRepository {

    override suspend fun getRide(rideId: String): RideModel {
        return rideDataSource.getRideAsSuspend(rideId)
    }

    override suspend fun getCheckFreeCancelCount(): CheckFreeCancelCountResult {
        // Reads the counts and fee amounts from the active ride response; the constructor takes
        // them by position, so field order must match CheckFreeCancelCountResult.
        val response = rideDataSource.getActiveRide()
        return with(response) {
            CheckFreeCancelCountResult(
                weeklyCancelCount,
                weeklyFreeCancelCount,
                weeklyFreeCancelCountForReservation,
                freeCancelCount,
                currency,
                possibleCancellationFeeAmount,
                possibleCancellationFeeAmountForReservation
            )
        }
    }

    // flag is not passed on; the data source uses its default.
    override suspend fun getAvailableConfig(region: String, flag: Boolean): AvailableConfig {
        // The !! throws NullPointerException if the data source returns null, so a missing config
        // fails the call instead of yielding a default.
        val response = rideDataSource.getAvailableConfig(
            AvailableConfigParameter(region)
        )!!

        return with(response) {
            // Fields are passed by position, so reordering either side silently swaps any
            // same-typed values.
            AvailableConfig(
                naAvailable,
                productAvailable,
                reservationAvailable,
                reservationFeeMap,
                evAvailable,
                showManagePaymentMethod,
                smartCallFeeRange
            )
        }
    }

    override suspend fun getRideShareLink(rideId: String): RideShareLinkResult {
        val response = tadaApi.getRideShareLink(rideId)
        return with(response) {
            RideShareLinkResult(message, url, urlId)
        }
    }

    // The region at a position, mapped to its country by the region mapper.
    override suspend fun getRegion(latitude: Double, longitude: Double): Country =
        regionDataToDomainMapper.toRegion(tadaApi.getRegion(latitude, longitude))
}
