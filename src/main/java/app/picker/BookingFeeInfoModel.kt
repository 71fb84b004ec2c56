/*
 * Holds a reservation's booking fee, weekly free cancel count and cancellation fee.
 */
package app.picker

data class BookingFeeInfoModel(
    val bookingFeeAmount: String,
    val weeklyFreeCancelCountForReservation: Int,
    val cancellationFee: String,
)
