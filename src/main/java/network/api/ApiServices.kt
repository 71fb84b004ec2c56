/*
 * A companion factory builds Retrofit implementations of the ride and region API interfaces from a
 * configured Retrofit instance.
 */
package network.api

import retrofit2.Retrofit
import app.region.api.RegionApi
import app.data.RideApi

/**
 * Retrofit API services using factory pattern.
 */
interface ApiServices {

    companion object ApiServicesFactory {

        fun createRideApi(retrofit: Retrofit): RideApi =
                retrofit.create(RideApi::class.java)

        fun createRegionApi(retrofit: Retrofit): RegionApi =
                retrofit.create(RegionApi::class.java)
    }
}
