/*
 * Answers createReceiptIntent with the intent that DeliveryMainActivity builds for the stored
 * context, adding nothing of its own.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.ReceiptIntentProvider
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity

class DeliveryMainIntentFactory(private val context: Context) : ReceiptIntentProvider {

    override fun createReceiptIntent(): Intent {
        return DeliveryMainActivity.createIntent(context)
    }
}
