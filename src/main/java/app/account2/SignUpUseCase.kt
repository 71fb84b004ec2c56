/*
 * Registers a new user through the account API and, only after the call returns, applies its side
 * effects in a fixed order. It saves the signed-up user and OAuth token, marks sign-up as checked,
 * identifies the user to analytics and tracks the sign-up. Finally it opts the current Insider
 * user into push. The response is then returned unchanged.
 */
package app.account2

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.AccountApi
import app.preferences.PreferenceStorage
import com.useinsider.insider.Insider
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse
import kotlinx.coroutines.CoroutineDispatcher

class SignUpUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val preference: PreferenceStorage,
    private val eventLogger: AnalyticsTracker
) : BaseUseCase<UserSignUpParam, SignUpResponse>(dispatcher) {

    /**
     * If signUp throws, none of the storage, analytics or push steps run. If a later step throws,
     * the steps before it have already taken effect.
     */
    override suspend fun execute(param: UserSignUpParam): SignUpResponse =
        userDataSource.signUp(param).also { signUpResponse ->
            preference.saveSignUpUser(signUpResponse)
            preference.saveTokenModel(signUpResponse.oauth)
            preference.isCheckSignUp = true
            eventLogger.identifyUser(
                signUpResponse.user.uuid,
                signUpResponse.user.phone,
                signUpResponse.user.email
            )
            eventLogger.setUserAttribute(
                "uuid",
                signUpResponse.user.uuid.toString()
            )
            eventLogger.trackSignUp(
                user = param,
                signUp = signUpResponse
            )
            // Push opt-in is set to true for every successful sign-up, regardless of the
            // parameters.
            Insider.Instance.getCurrentUser().setPushOptin(true)
        }
}
