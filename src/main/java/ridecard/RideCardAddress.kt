package ridecard

/** One address line of a ride card: a place's text, or the placeholder of a missing destination. */
sealed class RideCardAddress {
    data class Text(val text: String) : RideCardAddress()
    data object Empty : RideCardAddress()
}
