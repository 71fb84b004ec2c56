package app.home

import navigation.Launcher

/**
 * Home effect holding a launcher together with rideId and from values.
 */
internal data class ToReviewNavigator(
    val launcher: Launcher,
    val rideId: String,
    val from: String
) : HomeEffect
