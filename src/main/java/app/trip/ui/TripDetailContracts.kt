package app.trip.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.event.TripDetailDestination
import app.event.TripDetailResult
import app.navigation.PaymentNavigationProvider
import review.ReviewEvent

/**
 * The trip detail contract of [PaymentNavigationProvider.getNavigator], with its result read as a
 * ReviewEvent: a ride to book again is Success, a cancelled reservation is Cancelled, anything
 * else null.
 */
fun PaymentNavigationProvider.tripDetailContract(): ActivityResultContract<TripDetailDestination, ReviewEvent?> {
    @Suppress("UNCHECKED_CAST")
    val contract = navigator as ActivityResultContract<TripDetailDestination, TripDetailResult?>
    return object : ActivityResultContract<TripDetailDestination, ReviewEvent?>() {
        override fun createIntent(context: Context, input: TripDetailDestination): Intent =
            contract.createIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): ReviewEvent? =
            when (val result = contract.parseResult(resultCode, intent)) {
                is TripDetailResult.BookedRide -> ReviewEvent.Success(result.param)
                TripDetailResult.ReservationCancelled -> ReviewEvent.Cancelled
                else -> null
            }
    }
}
