/*
 * Builds Intents that open MainActivity, either aimed at a deep-link destination or started with
 * back-stack flags chosen by the caller, using the stored context.
 */
package navigation

import android.content.Context
import android.content.Intent
import app.event.DeepLinkDestinationRequest
import app.navigation.RideOptionsIntentProvider
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity

class MainIntentFactory(private val context: Context) : RideOptionsIntentProvider {
    override fun createRideOptionsIntent(param: DeepLinkDestinationRequest): Intent = MainActivity.createStartIntent(context, param)
    override fun createFilteredIntent(removeTop: Boolean, clearTask: Boolean): Intent = MainActivity.createIntent(context, removeTop, clearTask)
}
