/*
 * Fetches the current ride, recent destinations, reservations, trips, config and regions over the
 * network, wrapping each request in safeApiCall and converting responses with RideMapper. Region
 * lookups choose between RideService and RegionApi.
 */
package ride.remote

import datasource.RemoteRegionService
import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import io.cyvenor.tada.rider.network.ride.impl.param.AvailableConfigParam
import app.region.api.RegionApi
import valrilor.RideMapper
import io.cyvenor.tada.rider.network.ride.impl.RideService
import app.ride.datasource.CurrentRideDataSourceModel as CurrentRideData
import app.ride.datasource.SyroLixDataSourceModel
import app.ride.datasource.TripsPagingDataSourceModel as TripsData
import app.ride.datasource.AvailableConfigDataSourceModel as AvailableConfigData
import app.region2.RegionDataSourceModel as RegionData

/**
 * Holds no state beyond the two injected API clients, so calls are independent and can run in any
 * order.
 */
class RideRemoteSource(
    private val api: RideService,
    private val basicApi: RegionApi
) : RemoteRegionService {
    override suspend fun getCurrentRide(): CurrentRideData =
        RideMapper.toCurrentRide(safeApiCall { api.getCurrentRide() })

    override suspend fun getRecentDestinations(
        query: String,
        limit: Int
    ): List<SyroLixDataSourceModel> = RideMapper.toRecentDestinations(
        safeApiCall { api.getRecentDestinations(query, limit) }
    )

    override suspend fun getUpComingReservations(page: Int, size: Int): TripsData =
        RideMapper.toTrips(safeApiCall { api.getUpComingReservations(page, size) })

    override suspend fun getAvailableConfig(code: String): AvailableConfigData =
        RideMapper.toAvailableConfig(
            safeApiCall { api.getAvailableConfig(AvailableConfigParam(code)) }
        )

    /**
     * Unlike the methods above, mapping runs inside the safeApiCall block, so whatever it does on
     * failure also covers RideMapper.toTrips. Null dates are passed through unchanged.
     */
    override suspend fun getTrips(
        page: Int,
        size: Int,
        status: String,
        startDate: Long?,
        endDate: Long?
    ): TripsData = safeApiCall {
        RideMapper.toTrips(api.getTrips(page, size, status, startDate, endDate))
    }

    /**
     * The name itself is never sent to either API; it only picks which API is called.
     */
    override suspend fun getRegion(lat: Double, lng: Double, name: String?): RegionData =
        safeApiCall {
            // Without a name the basic API resolves the region
            val response = if (name == null) basicApi.getRegion(lat, lng) else api.getRegion(lat, lng)
            RideMapper.toRegion(response)
        }

}
