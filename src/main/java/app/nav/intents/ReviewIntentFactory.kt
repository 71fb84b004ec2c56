/*
 * Turns a ride parameter into a ReviewActivity intent. It picks the review destination by the
 * caller's from name and launches without a transition animation.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.event.RideParam
import app.review2.ReviewDestination
import app.navigation.BookingIntentProvider
import io.cyvenor.tada.rider.view.review.ReviewActivity
import io.cyvenor.tada.rider.view.review.ReviewType

class ReviewIntentFactory(private val context: Context) : BookingIntentProvider {

    override fun createBookingIntent(destination: RideParam): Intent {
        // When findByName finds no match it returns null, and HISTORY is used instead.
        return ReviewDestination.findByName(destination.from).let {
            ReviewActivity.createIntent(context, it ?: ReviewDestination.HISTORY, ReviewType.RideType(destination.rideId))
        }.apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }
}
