/*
 * Loads referral code info from the account API on the given dispatcher. The Unit parameter is
 * ignored, and the arguments are fixed, so every call makes the same request.
 */
package referral

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralCodeInfoResponse
import kotlinx.coroutines.CoroutineDispatcher

class ReferralCodeInfoUseCase(dispatcher: CoroutineDispatcher, private val userDataSource: AccountApi) :
    BaseUseCase<Unit, ReferralCodeInfoResponse?>(dispatcher) {

    override suspend fun execute(param: Unit) = loadReferralCodeInfo(param)

    private suspend fun loadReferralCodeInfo(param: Unit) =
        userDataSource.getReferralCodeInfo(
            0,
            20,
            "registeredAt,desc"
        )
}
