/*
 * Booking and cancellation fee details, held as preformatted display strings.
 */
package uistate

data class BookingFeeInfoModel(
    val bookingFee: String,
    val weeklyFreeCancelCount: String,
    val cancelFee: String,
    val weeklyCancelPenaltyStartCountOrdinal: String
)
