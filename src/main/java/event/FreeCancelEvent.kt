package event

/**
 * The summary the set-time screen shows before an advance booking: the ride amount, the free
 * cancels left and the fee a cancel beyond them costs, each formatted for display.
 */
data class FreeCancelEvent(
    val amount: String,
    val freeCancelCount: Int,
    val freeCancelFee: String,
)
