package route

/** A request about one ride, by its id. */
data class RideIdRequest(val rideId: String)
