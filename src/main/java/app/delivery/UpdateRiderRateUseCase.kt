/*
 * Posts the rider's review of one ride and returns the server's SimpleResponse.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.RideRepositoryImpl2
import io.cyvenor.tada.rider.core.domain.delivery.UpdateRiderRateParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.CoroutineDispatcher

/** Sends the rider's review (rate, tags, comment) of the ride [UpdateRiderRateParam.id]. */
class UpdateRiderRateUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideRepositoryImpl2
) : BaseUseCase<UpdateRiderRateParam, SimpleResponse>(dispatcher) {

    /**
     * input.reviewRide goes to reviewRide as it is, keyed by input.id; nothing is checked or
     * changed here first.
     */
    override suspend fun execute(input: UpdateRiderRateParam): SimpleResponse =
        rideRepository.reviewRide(input.id, input.reviewRide)
}
