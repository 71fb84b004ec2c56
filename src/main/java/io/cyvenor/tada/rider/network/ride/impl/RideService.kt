/*
 * Declares ride service calls as suspend functions that Retrofit implements, each decoding the
 * body into its own response type.
 */
package io.cyvenor.tada.rider.network.ride.impl

import io.cyvenor.tada.rider.network.ride.impl.param.AvailableConfigParam
import io.cyvenor.tada.rider.network.ride.impl.response.AvailableConfigResponse
import io.cyvenor.tada.rider.network.ride.impl.response.CurrentRideResponse
import io.cyvenor.tada.rider.network.ride.impl.response.RegionResponse
import io.cyvenor.tada.rider.network.ride.impl.response.SyroLixResponse
import io.cyvenor.tada.rider.network.ride.impl.response.TripsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The ride service endpoints that ride.remote.RideRemoteSource reads, answered in the
 * network/ride/impl responses (same paths as TadaApi's calls of the same names).
 */
interface RideService {
    @GET("/ridesvc/v1/rides/rider_current")
    suspend fun getCurrentRide(): CurrentRideResponse

    /**
     * Both query values are non-null parameters, so region and size always appear in the URL.
     */
    @GET("/ridesvc/v1/rideDestination")
    suspend fun getRecentDestinations(
        @Query("region") region: String,
        @Query("size") size: Int
    ): SyroLixResponse

    @GET("/ridesvc/v1/reservation")
    suspend fun getUpComingReservations(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): TripsResponse

    @POST("/ridesvc/v2/products/availableConfig")
    suspend fun getAvailableConfig(@Body param: AvailableConfigParam): AvailableConfigResponse

    /**
     * The page number is sent under the name pageToken. since and until are nullable and are left
     * out when null, so with both null only pageToken, pageSize and historyType are sent.
     */
    @GET("/ridesvc/v1/rides/rider_histories")
    suspend fun getTrips(
        @Query("pageToken") page: Int,
        @Query("pageSize") size: Int,
        @Query("historyType") status: String,
        @Query("since") startDate: Long?,
        @Query("until") endDate: Long?
    ): TripsResponse

    /**
     * Without a leading slash this path resolves under the base URL's path, unlike the other paths
     * here.
     */
    @GET("ridesvc/v1/regions/getByLocation")
    suspend fun getRegion(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): RegionResponse
}
