/*
 * Opens trip detail for the destination's ride and turns the screen's result extras into at most
 * one TripDetailResult, or null when there is nothing to act on.
 */
package app.nav.intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.event.TripDetailDestination
import app.event.TripDetailResult
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity

/**
 * Contract for TripDetail navigation.
 */
class TripDetailContract: ActivityResultContract<TripDetailDestination, TripDetailResult?>() {

    override fun createIntent(context: Context, input: TripDetailDestination): Intent {
        return TripDetailActivity.createIntent(context, input.ride)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): TripDetailResult? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // A RESULT_OK without an intent yields null, as does any other result code.
                intent ?: return null
                val bookParam = intent.getParcelableExtra<BookingParam>("RESULT_BOOK_RIDE")
                val rebookReservationRide = intent.getBooleanExtra("RESULT_REBOOK_RESERVATION_RIDE", false)
                val reservationCancelled = intent.getBooleanExtra("RESULT_RESERVATION_RIDE_CANCELLED", false)
                // Extras are checked in a fixed priority. A booking param wins over the rebook
                // flag, which wins over the cancelled flag. For example, both flags true gives
                // RebookReservation, and no extra set gives null.
                when {
                    bookParam != null -> TripDetailResult.BookedRide(bookParam)
                    rebookReservationRide -> TripDetailResult.RebookReservation
                    reservationCancelled -> TripDetailResult.ReservationCancelled
                    else -> null
                }
            }
            else -> null
        }
    }
}
