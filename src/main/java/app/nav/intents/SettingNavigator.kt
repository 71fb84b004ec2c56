/*
 * Answers map-intent requests with an intent for the settings screen, built by
 * SettingActivity.createIntent from the stored context.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.MapIntentProvider
import io.cyvenor.tada.rider.view.setting.SettingActivity

/**
 * Implementation of MapIntentProvider for Setting navigation.
 */
class SettingNavigator(private val context: Context) : MapIntentProvider {
    override fun createMapIntent(): Intent {
        return SettingActivity.createIntent(context)
    }
}
