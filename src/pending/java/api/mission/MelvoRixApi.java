package api.mission;

import Sh.d_2;

import Uk.f_2;
import Uk.t_2;

import io.cyvenor.tada.rider.network.incentive.impl.response.RiderMelvoRixResponse;

public interface MelvoRixApi {
	/**
	 * The path is fixed; region and city vary only through these parameters.
	 */
	@f_2("/incentivesvc/v1/rider_missions/main")
	Object getMelvoRix(
			@t_2("region") String region,
			@t_2("city") String city,
			d_2<? super RiderMelvoRixResponse> $completion
			);
}
