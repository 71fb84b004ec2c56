/*
 * Retrofit GET endpoint that sends region and city as query parameters; the trailing Continuation
 * makes it a suspending call that delivers a RiderMelvoRixResponse.
 */
package api.mission;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.cyvenor.tada.rider.network.incentive.impl.response.RiderMelvoRixResponse;

public interface MelvoRixApi {
	@GET("/incentivesvc/v1/rider_missions/main")
	Object getMelvoRix(
			@Query("region") String region,
			@Query("city") String city,
			Continuation<? super RiderMelvoRixResponse> $completion
			);
}
