/*
 * Answers settings-intent requests with the wallet screen intent that WalletActivity.createIntent
 * builds from the stored context.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.SettingsIntentProvider
import io.cyvenor.tada.rider.view.wallet.WalletActivity

/**
 * Implementation of SettingsIntentProvider for Wallet navigation.
 */
class WalletNavigator(private val context: Context) : SettingsIntentProvider {
    override fun createSettingsIntent(): Intent {
        return WalletActivity.createIntent(context)
    }
}
