package app.payment

sealed interface CancelType2 {
    object RiderCancelType : CancelType2
    object DriverCancelType : CancelType2
    object PolicyCancelType : CancelType2
    /**
     * Only this case carries data. The other three cases are stateless singletons.
     */
    data class AdvBookingNoShow(
        val ride: RideDomainModel,
        val riderCancellationFee: Double,
        val currency: String
    ) : CancelType2
}
