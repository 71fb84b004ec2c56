/*
 * Retrofit service with one suspend call that posts a PayRideParam for a ride id and decodes a
 * RideModel, throwing HttpException on non-2xx.
 */
package io.cyvenor.tada.rider.network.legacy.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.param.PayRideParam

interface TadaLongWaitApi {

    @POST("/ridesvc/v1/rides/{id}/pay")
    suspend fun payRide(@Path("id") rideId: String, @Body param: PayRideParam): RideModel
}
