/*
 * Builds the MapActivity intent for a matched ride. The factory delegates to a companion extension
 * that reuses the driver-wait entry point.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import io.cyvenor.tada.rider.data.payment.booking.BookingResult
import io.cyvenor.tada.rider.view.main.MapActivity
import app.navigation.RideMatchedIntentProvider

class MapIntentFactory(private val context: Context) : RideMatchedIntentProvider {

    /**
     * Both arguments may be null and pass unchanged through the extension below to
     * newIntentFromDriverWait.
     */
    override fun createRideMatchedIntent(groupType: Int?, bookingResult: BookingResult?): Intent =
        MapActivity.createRideMatchedIntent(context, groupType, bookingResult)
}

/** The map opened on the matched ride, as the driver-wait screen opens it. */
internal fun MapActivity.Companion.createRideMatchedIntent(context: Context, groupType: Int?, bookingResult: BookingResult?): Intent =
    newIntentFromDriverWait(context, groupType, bookingResult)
