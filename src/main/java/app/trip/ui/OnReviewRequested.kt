/*
 * Event carrying a star-projected activity result launcher and ride id, plus a from string.
 */
package app.trip.ui

import androidx.activity.result.ActivityResultLauncher as Launcher

data class OnReviewRequested(
    val launcher: Launcher<*>,
    val rideId: String,
    val from: String
) : UiEvent
