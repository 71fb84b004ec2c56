package app.ride.model

/**
 * A link that shares a ride: the message to send with it, the url and its id.
 */
data class RideShareLinkResult(
    val message: String,
    val url: String,
    val urlId: String,
)
