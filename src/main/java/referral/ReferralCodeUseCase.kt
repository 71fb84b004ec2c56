/*
 * Checks a referral code by passing it to the account API's getUserProfile call, and returns that
 * nullable response unchanged as the use case's result.
 */
package referral

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse
import kotlinx.coroutines.CoroutineDispatcher

class ReferralCodeUseCase(dispatcher: CoroutineDispatcher, private val userDataSource: AccountApi) :
    BaseUseCase<ReferralCodeUseCase.Param, CheckReferralCodeResponse?>(dispatcher) {

    override suspend fun execute(param: Param) = loadReferralCode(param)

    private suspend fun loadReferralCode(param: Param) =
        userDataSource.getUserProfile(param.referralCode)

    /**
     * Holds only the raw code text, which reaches the API without trimming or validation.
     */
    data class Param(val referralCode: String)

    /** The same parameter under the name the sign-up form builds it by. */
    typealias ReferralCodeParam = Param
}
