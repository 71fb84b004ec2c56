package service

import io.cyvenor.tada.rider.network.rate.impl.response.RateResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The rate service's look-up of a user's rate by uuid, as rate.RateRepositoryImpl calls it. */
interface RateService {
    @GET("/ratesvc/v1/{uuid}/rate")
    suspend fun fetchRate(@Path("uuid") uuid: String): RateResponse
}
