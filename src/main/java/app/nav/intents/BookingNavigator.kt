/*
 * Gives the booking contract for result-based launches and a plain intent for direct ones.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.event.BookingDestination
import app.navigation.ActivityNavigationProvider
import io.cyvenor.tada.rider.view.booking.BookingActivity

/**
 * Navigation provider for Booking screen.
 */
class BookingNavigator(private val context: Context) : ActivityNavigationProvider {

    override val navigator get() = BookingContract()

    override fun createActivityIntent(destination: BookingDestination): Intent {
        return Intent(context, BookingActivity::class.java).apply {
            // Builds the intent directly with an EXTRA_PARAMETER extra, where the contract goes
            // through BookingActivity.createIntent.
            putExtra("EXTRA_PARAMETER", destination.param)
        }
    }
}
