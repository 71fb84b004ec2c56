/*
 * Launches the booking screen with the destination's param and maps its result to the ride event
 * that callers of the activity result API receive.
 */
package app.nav.intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.event.BookingDestination
import app.event.RideEvent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.view.booking.BookingActivity

/**
 * Contract for Booking navigation.
 */
class BookingContract: ActivityResultContract<BookingDestination, RideEvent>() {

    override fun createIntent(context: Context, input: BookingDestination): Intent {
        return BookingActivity.createIntent(context, input.param)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): RideEvent {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // Only RESULT_OK with a true RESULT_BOOKING_SUCCESS extra yields the
                // reservation-created event. A missing intent or extra, a false flag, or any other
                // result code gives NoneEvent.
                val bookingSuccess = intent?.getBooleanExtra("RESULT_BOOKING_SUCCESS", false) ?: false
                if (bookingSuccess) {
                    RideEvent.ReservationRideCreatedEvent.instance
                } else {
                    RideEvent.NoneEvent.instance
                }
            }
            else -> RideEvent.NoneEvent.instance
        }
    }
}
