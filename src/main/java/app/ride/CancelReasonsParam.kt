package app.ride

/** The ride whose cancel reasons are asked for. */
data class CancelReasonsParam(val rideId: String)
