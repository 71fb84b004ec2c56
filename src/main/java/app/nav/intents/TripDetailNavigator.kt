/*
 * Supplies a new TripDetailContract on each call, for result-based launches of trip detail.
 */
package app.nav.intents

import android.content.Context
import app.navigation.PaymentNavigationProvider

/**
 * Navigation provider for TripDetail screen.
 */
class TripDetailNavigator(private val context: Context) : PaymentNavigationProvider {

    override fun getNavigator() = TripDetailContract()
}
