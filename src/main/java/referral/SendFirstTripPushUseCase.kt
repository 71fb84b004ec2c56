/*
 * Sends the complete-first-trip push for one user by wrapping its id in a single-element list
 * param, and returns the API's SimpleResponse.
 */
package referral

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.param.SendPushCompleteFirstTripParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.CoroutineDispatcher

class SendFirstTripPushUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<SendFirstTripPushUseCase.Param, SimpleResponse>(dispatcher) {
    data class Param(val userId: String)

    /** The param under the name the referral screen builds it by. */
    typealias SendFirstTripPushParam = Param

    /**
     * verifyOtpCode runs with the same user id only after the push call returns without throwing,
     * and its result is discarded.
     */
    override suspend fun execute(parameters: Param) = SendPushCompleteFirstTripParam(listOf(parameters.userId))
        .run {
            userDataSource.sendPushCompleteFirstTrip(this)
        }.also { userDataSource.verifyOtpCode(parameters.userId) }
}
