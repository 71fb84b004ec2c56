package app.nav.intents

import android.content.Context
import android.content.Intent
import io.cyvenor.tada.rider.data.payment.booking.BookingResult
import io.cyvenor.tada.rider.view.main.MapActivity
import app.navigation.RideMatchedIntentProvider

class MapIntentFactory(private val context: Context) : RideMatchedIntentProvider {

    /**
     * Either argument may be null and is passed to MapActivity unchanged.
     */
    override fun createRideMatchedIntent(groupType: Int?, bookingResult: BookingResult?): Intent =
        MapActivity.createRideMatchedIntent(context, groupType, bookingResult)
}
