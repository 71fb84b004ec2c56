package io.cyvenor.tada.rider.view.history.tripdetail

import tripinfo.TripRoute

/**
 * The trip block of the detail screen: its date title, the route, the label and value rows, and
 * the trip purpose.
 */
data class TripInfoUiModel(
    val title: String,
    val route: TripRoute,
    val details: List<Pair<String, String>>,
    val purpose: Purpose
) {
    /** hasReason is set for business trips, whose reason and tag are shown. */
    data class Purpose(
        val text: String,
        val isEditable: Boolean,
        val hasReason: Boolean,
        val tripReason: String,
        val tripTag: String
    )
}
