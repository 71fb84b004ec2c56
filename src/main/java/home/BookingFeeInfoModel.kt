/*
 * Holds a booking fee and weekly cancellation terms, all as strings.
 */
package home

data class BookingFeeInfoModel(
    val bookingFee: String,
    val weeklyFreeCancelCount: String,
    val cancelFee: String,
    val weeklyCancelPenaltyStartCountOrdinal: String
)
