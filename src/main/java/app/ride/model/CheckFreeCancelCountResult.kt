package app.ride.model

/**
 * The rider's cancel counts of this week and the fee a cancel would cost, in the response's order.
 */
data class CheckFreeCancelCountResult(
    val weeklyCancelCount: Int,
    val weeklyFreeCancelCount: Int,
    val weeklyFreeCancelCountForReservation: Int,
    val freeCancelCount: Int,
    val currency: String,
    val possibleCancellationFeeAmount: Double,
    val possibleCancellationFeeAmountForReservation: Double,
)
