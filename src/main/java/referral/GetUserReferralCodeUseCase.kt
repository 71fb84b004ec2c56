/*
 * Maps each login state the account API emits, fetched or not according to shouldFetch, to a
 * success resource holding the user's referral code, or null when the model or its code is null.
 */
package referral

import app.channel.FlowUseCase
import app.data.AccountApi
import app.resource2.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserReferralCodeUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : FlowUseCase<ReferralCodeParameters, String?>(dispatcher) {
    override fun createFlow(parameters: ReferralCodeParameters): Flow<Resource<String?>> =
        userDataSource.observeLoginState(parameters.shouldFetch).map { model ->
            Resource.SuccessState(model?.referral_code)
        }
}
