/*
 * TripsEvent holding a Launcher and ride id; its fields match TripsEffect.GoToDetail.
 */
package app.booking4

import app.result.Launcher

internal data class OnDetailRequested(
    val launcher: Launcher,
    val rideId: String,
) : TripsEvent
