/*
 * Sends the user's email-consent choice to the account API's privacy-policy agreement endpoint. It
 * mirrors the server's confirmed value into analytics and returns that value.
 */
package app.account2

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.AgreedBooleanParam
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEmailAgreedUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val tadaEventLogger: AnalyticsTracker
) : BaseUseCase<UpdateEmailAgreedUseCase.Param, Boolean>(dispatcher) {

    data class Param(val agreed: Boolean)

    /**
     * Analytics gets the server's emailAgreed rather than the requested flag, so both report the
     * same value even if they differ from the input.
     */
    override suspend fun execute(param: Param): Boolean =
        userDataSource.agreeToPrivacyPolicy(AgreedBooleanParam(param.agreed)).also {
            tadaEventLogger.setEmailOptIn(it.emailAgreed)
        }.emailAgreed
}
