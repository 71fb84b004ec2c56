package app.payment

sealed interface CancelType2 {
    object RiderCancelType : CancelType2
    object DriverCancelType : CancelType2
    object PolicyCancelType : CancelType2
    /** The ride was cancelled in a way that lets the rider book it again. */
    object RebookAvailableType : CancelType2
    /**
     * Only this case carries data. The other three cases are stateless singletons.
     */
    data class AdvBookingNoShow(
        val ride: RideDomainModel,
        val riderCancellationFee: Double,
        val currency: String
    ) : CancelType2
}
