package io.cyvenor.tada.rider.network.legacy.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.cyvenor.tada.rider.data.legacy.app.RideModel;
import io.cyvenor.tada.rider.data.legacy.app.param.PayRideParam;

public interface TadaLongWaitApi {
    /**
     * Suspends until the server replies with the ride. rideId fills {id} and is URL-encoded.
     */
    @POST("/ridesvc/v1/rides/{id}/pay")
    Object payRide(@Path("id") String rideId, @Body PayRideParam param, Continuation<? super RideModel> continuation);
}
