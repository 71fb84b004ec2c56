/*
 * TripsEvent holding a Launcher, ride id and from string; its fields match TripsEffect.OpenReview.
 */
package app.booking4

import app.result.Launcher

internal data class OnOpenReviewRequested(
    val launcher: Launcher,
    val rideId: String,
    val from: String,
) : TripsEvent
