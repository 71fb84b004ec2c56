package app.region.api;

import coroutines.Continuation;

import http.Get;
import http.PathParam;

import io.cyvenor.tada.rider.network.ride.impl.response.RegionResponse;

public interface RegionApi {

    /**
     * Sends lat as "latitude" and lon as "longitude" to look up the region.
     */
    @Get("ridesvc/v1/regions/getByLocation")
    Object getRegion(
            @PathParam("latitude") double lat,
            @PathParam("longitude") double lon,
            Continuation<? super RegionResponse> continuation
    );
}
