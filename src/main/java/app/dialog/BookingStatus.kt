package app.dialog

/**
 * What the booking result dialog tells the rider: a reservation made (with its message) or a ride
 * booked.
 */
sealed interface BookingStatus {
    data class Reserved(val message: String) : BookingStatus

    data object Booked : BookingStatus
}
