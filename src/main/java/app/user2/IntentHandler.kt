/*
 * Passes a deep-link action, which may be null, from its parameter straight to the user
 * repository.
 */
package app.user2

import app.deeplink2.DeepLinkAction
import app.user.UsersRepository

class IntentHandler(private val usersRepository: UsersRepository) {

    data class IntentParam(val intent: DeepLinkAction?)

    suspend fun handleIntent(param: IntentParam) {
        usersRepository.processIntent(param.intent)
    }
}
