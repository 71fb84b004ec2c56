package app.booking4

import app.result.Launcher as h_2

/**
 * Same fields as TripsEffect.GoToDetail.
 */
internal data class OnDetailRequested(
    val launcher: h_2,
    val rideId: String,
) : TripsEvent
