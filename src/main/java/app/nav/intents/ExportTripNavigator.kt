/*
 * Answers home-intent requests with an export-trip screen intent fixed to the Ride export type, so
 * no other export type is reachable through this class.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.HomeIntentProvider
import io.cyvenor.tada.rider.view.history.exporttrip.ExportTripActivity
import io.cyvenor.tada.rider.view.setting.ExportType

/**
 * Implementation of HomeIntentProvider for ExportTrip navigation.
 */
class ExportTripNavigator(private val context: Context): HomeIntentProvider {
    override fun createHomeIntent(): Intent {
        return ExportTripActivity.createIntent(context, ExportType.Ride)
    }
}
