/*
 * Handles a booking result by storing the possibly null booking parameter as the activity's OK
 * result under the RESULT_BOOK_RIDE extra, then finishing the activity.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import android.app.Activity
import android.content.Intent
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import kotlinx.coroutines.flow.FlowCollector

internal class BookRideResultHandler(
    private val activity: TripDetailActivity
) : FlowCollector<BookingParam?> {
    override suspend fun emit(value: BookingParam?) {
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("RESULT_BOOK_RIDE", value)
        })
        // The result is set before finishing so that it is in place when the activity closes.
        activity.finish()
    }
}
