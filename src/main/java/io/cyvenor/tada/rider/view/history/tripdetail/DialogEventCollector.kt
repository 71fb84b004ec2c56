/*
 * Shows the booking fee bottom sheet over the trip detail screen from a BookingFeeInfoModel.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import app.booking.BookingFeeBottomSheet
import app.picker.BookingFeeInfoModel

class DialogEventCollector (private val activity: TripDetailActivity) {

    /**
     * Passes the booking fee amount, weekly free reservation cancel count and cancellation fee in
     * that order, with no fragment tag.
     */
    suspend fun showDialog(info: BookingFeeInfoModel) {
        BookingFeeBottomSheet.newInstance(
            info.bookingFeeAmount,
            info.weeklyFreeCancelCountForReservation,
            info.cancellationFee
        ).show(activity.supportFragmentManager, null)
    }

}
