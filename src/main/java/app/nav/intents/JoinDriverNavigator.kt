package app.nav.intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.WalletIntentProvider
import io.cyvenor.tada.rider.R

/**
 * Navigation provider for the menu's join-driver item: opens the driver sign-up page in the browser.
 */
class JoinDriverNavigator(private val context: Context) : WalletIntentProvider {

    override fun createWalletIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.join_driver_url)))
}
