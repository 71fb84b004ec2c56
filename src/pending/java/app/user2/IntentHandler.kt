package app.user2

import app.deeplink2.DeepLinkAction
import app.user.UsersRepository

class IntentHandler(private val usersRepository: UsersRepository) {

    data class Param(val intent: DeepLinkAction?)

    suspend fun handleIntent(param: Param) {
        /**
         * A null intent is forwarded unchanged; the repository decides how to handle it.
         */
        usersRepository.processIntent(param.intent)
    }
}
