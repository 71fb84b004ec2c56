package referral

import app.channel.SafeCallUseCase
import app.data.AccountApi
import kotlinx.coroutines.CoroutineDispatcher

class ReferralPageUseCase(dispatcher: CoroutineDispatcher, private val userDataSource: AccountApi) :
    SafeCallUseCase<Unit, ReferralPageInfoResponse>(dispatcher) {

    override suspend fun doRequest(param: Unit): ReferralPageInfoResponse {
        return loadReferralPage(param)
    }

    /**
     * The arguments are fixed, so every call sends the same request: 20 and the sort string
     * "registeredAt,desc", ignoring param.
     */
    private suspend fun loadReferralPage(param: Unit) =
        userDataSource.verifyGuestPhone(
            GetAvailablePaymentMethodParams(
                20, "registeredAt,desc"
            )
        )
}
