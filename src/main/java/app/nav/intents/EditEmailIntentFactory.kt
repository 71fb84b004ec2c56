/*
 * Passes the email, which may be null, unchanged to EditEmailActivity's intent builder with the
 * stored context.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.WebIntentProvider
import io.cyvenor.tada.rider.view.setting.EditEmailActivity

class EditEmailIntentFactory(private val context: Context) : WebIntentProvider {

    override fun createWebIntent(email: String?): Intent {
        return EditEmailActivity.createIntent(context, email)
    }
}
