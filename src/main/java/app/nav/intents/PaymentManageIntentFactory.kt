/*
 * Answers createProfileIntent with the intent that PaymentManageActivity builds for the stored
 * context, adding no flags or extras.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.ProfileIntentProvider
import io.cyvenor.tada.rider.view.order.payment_manage.PaymentManageActivity

class PaymentManageIntentFactory(private val context: Context) : ProfileIntentProvider {

    override fun createProfileIntent(): Intent {
        return PaymentManageActivity.createIntent(context)
    }
}
