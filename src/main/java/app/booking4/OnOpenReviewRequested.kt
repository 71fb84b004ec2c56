package app.booking4

import app.result.Launcher as h_2

/**
 * Same fields as TripsEffect.OpenReview.
 */
internal data class OnOpenReviewRequested(
    val launcher: h_2,
    val rideId: String,
    val from: String,
) : TripsEvent
