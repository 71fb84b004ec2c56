package app.di2

import android.content.Context
import android.content.Intent
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import io.cyvenor.tada.rider.view.login.LoginActivity

/**
 * Sends the rider to the login screen once the session can't be renewed; the screens before it
 * are closed, as the session they showed is gone.
 */
class LoginRedirectHandler(private val context: Context) : LoginEventHandler {
    override fun authHasBeenInvalid() {
        context.startActivity(
            LoginActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
