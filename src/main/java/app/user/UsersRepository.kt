package app.user

import app.deeplink2.DeepLinkAction

/**
 * Holds the deep-link action the app was opened with (set through IntentHandler, read through
 * UserListQuery) until the screen it opens has handled it; in memory only, for the app's run.
 */
class UsersRepository {
    @Volatile
    private var deepLinkAction: DeepLinkAction? = null

    suspend fun fetchUserList(): DeepLinkAction? = deepLinkAction

    suspend fun processIntent(intent: DeepLinkAction?) {
        deepLinkAction = intent
    }
}
