/*
 * Sends the push-consent choice through the account API's terms-agreement call and returns the
 * pushAgreed value from the response.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.AgreedBooleanParam
import kotlinx.coroutines.CoroutineDispatcher

class UpdatePushAgreedUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
) : BaseUseCase<UpdatePushAgreedUseCase.Param, Boolean>(dispatcher) {

    data class Param(val agreed: Boolean)

    /**
     * The returned flag is what the server reports, not the agreed value that was sent.
     */
    override suspend fun execute(param: Param): Boolean =
        userDataSource.agreeToTerms(AgreedBooleanParam(param.agreed)).pushAgreed
}
