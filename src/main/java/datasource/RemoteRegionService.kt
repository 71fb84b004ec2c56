package datasource

import app.region2.RegionDataSourceModel
import app.ride.datasource.AvailableConfigDataSourceModel
import app.ride.datasource.CurrentRideDataSourceModel
import app.ride.datasource.SyroLixDataSourceModel
import app.ride.datasource.TripsPagingDataSourceModel

/**
 * The ride and region endpoints the region repository (app.geo.region.RegionRepository) reads,
 * answered in their data source models (ride.remote.RideRemoteSource serves them from the API).
 */
interface RemoteRegionService {
    suspend fun getCurrentRide(): CurrentRideDataSourceModel

    suspend fun getRecentDestinations(query: String, limit: Int): List<SyroLixDataSourceModel>

    suspend fun getUpComingReservations(page: Int, size: Int): TripsPagingDataSourceModel

    suspend fun getAvailableConfig(code: String): AvailableConfigDataSourceModel

    suspend fun getTrips(page: Int, size: Int, status: String, startDate: Long?, endDate: Long?): TripsPagingDataSourceModel

    /** The region at the point; [name] is the id of the region the rider is in, if any. */
    suspend fun getRegion(lat: Double, lng: Double, name: String?): RegionDataSourceModel
}
