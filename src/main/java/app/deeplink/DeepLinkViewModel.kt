/*
 * Reports login state from the repository and hands a resolved DeepLinkAction, wrapped in
 * IntentHandler.IntentParam, to the handler.
 */
package app.deeplink

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.UserRepository
import app.deeplink2.DeepLinkAction
import app.user2.IntentHandler

class DeepLinkViewModel(
    private val userRepository: UserRepository,
    private val setDeepLinkSealedIntentUseCase: IntentHandler,
) : BaseViewModel() {
    fun isUserLoggedIn(): Boolean {
        return userRepository.isLoggedIn()
    }

    fun handleIntent(intent: DeepLinkAction) {
        // Runs in viewModelScope, so the handler call is cancelled when the view model is cleared.
        viewModelScope.launchSafely {
            setDeepLinkSealedIntentUseCase.handleIntent(IntentHandler.IntentParam(intent))
        }
    }
}
