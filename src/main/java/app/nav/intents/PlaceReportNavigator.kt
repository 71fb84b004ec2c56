/*
 * Fulfils help-intent requests with a place report screen intent, built entirely by
 * PlaceReportActivity.createIntent from the constructor's context.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.HelpIntentProvider
import io.cyvenor.tada.rider.view.placereport.PlaceReportActivity

/**
 * Implementation of HelpIntentProvider for PlaceReport navigation.
 */
class PlaceReportNavigator(private val context: Context) : HelpIntentProvider {
    override fun createHelpIntent(): Intent {
        return PlaceReportActivity.createIntent(context)
    }
}
