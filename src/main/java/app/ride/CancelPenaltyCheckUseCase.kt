package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.param.CancelPenaltyCheckParam
import io.cyvenor.tada.rider.data.legacy.app.response.RiderCancelPenaltyDto
import kotlinx.coroutines.CoroutineDispatcher

/**
 * check cancel Penalty use case
 */
class CancelPenaltyCheckUseCase(dispatcher: CoroutineDispatcher,
                                private val rideDataSource: RideApi
) : BaseUseCase<CancelPenaltyCheckUseCase.Param, RiderCancelPenaltyDto>(dispatcher) {

    /**
     * The penalty response is passed back as the gateway returns it. cancelReasonType is forwarded
     * as a raw Int with no range check.
     */
    override suspend fun execute(parameters: Param): RiderCancelPenaltyDto {
        return rideDataSource.checkCancelPenalty(CancelPenaltyCheckParam(parameters.rideId, parameters.cancelReasonType))
    }

    data class Param(val rideId: String,
                     val cancelReasonType: Int)
}
