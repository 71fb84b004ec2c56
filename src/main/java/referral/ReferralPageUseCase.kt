/*
 * Exposes the registrants of the rider's referrals as a flow of paging data. The account API
 * builds this flow from a RequestParam of the registrants paging source, whose arguments are
 * fixed.
 */
package referral

import androidx.paging.PagingData
import app.channel.SafeCallUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralRegistrants as ReferralPageInfoResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import referral.ReferralRegistrantsPagingSource.RequestParam

class ReferralPageUseCase(dispatcher: CoroutineDispatcher, private val userDataSource: AccountApi) :
    SafeCallUseCase<Unit, ReferralPageInfoResponse>(dispatcher) {

    /**
     * Called through SafeCallUseCase. The Unit parameter is unused, so every call builds the same
     * request.
     */
    override suspend fun doRequest(param: Unit): Flow<PagingData<ReferralPageInfoResponse>> {
        return loadReferralPage(param)
    }

    private suspend fun loadReferralPage(param: Unit) =
        userDataSource.submitVerification(
            RequestParam(
                20, "registeredAt,desc"
            )
        )
}
