package app.nav.intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.WalletIntentProvider
import config.ApiConfig

/**
 * Navigation provider for the menu's join-driver item: opens the web host of the app's config in the
 * browser (the code names no sign-up page of its own).
 */
class JoinDriverNavigator(private val context: Context) : WalletIntentProvider {

    override fun createWalletIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl))
}
