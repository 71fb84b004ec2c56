/*
 * Retrofit endpoint that looks up a region by latitude and longitude query values, returning
 * RegionResponse through a coroutine continuation.
 */
package app.region.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.cyvenor.tada.rider.network.ride.impl.response.RegionResponse;

public interface RegionApi {

    @GET("ridesvc/v1/regions/getByLocation")
    Object getRegion(
            @Query("latitude") double lat,
            @Query("longitude") double lon,
            Continuation<? super RegionResponse> continuation
    );
}
