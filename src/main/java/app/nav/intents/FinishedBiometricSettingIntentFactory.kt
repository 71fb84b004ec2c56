/*
 * Answers createTripHistoryIntent with the intent that FinishedBiometricSettingActivity.newIntent
 * builds for the stored context, adding no flags or extras.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.TripHistoryIntentProvider
import io.cyvenor.tada.rider.view.setting.FinishedBiometricSettingActivity

class FinishedBiometricSettingIntentFactory(private val context: Context) : TripHistoryIntentProvider {

    override fun createTripHistoryIntent(): Intent {
        return FinishedBiometricSettingActivity.newIntent(context)
    }
}
