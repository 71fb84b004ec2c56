/*
 * Event pairing a ride id with an activity result launcher, star-projected so any input type fits.
 */
package app.trip.ui

import androidx.activity.result.ActivityResultLauncher as Launcher

data class OnDetailRequested(
    val launcher: Launcher<*>,
    val rideId: String
) : UiEvent
