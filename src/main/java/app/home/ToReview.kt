package app.home

/**
 * Home effect that carries a required ride id and a from string.
 */
data class ToReview(
    val rideId: String,
    val from: String
) : HomeEffect
