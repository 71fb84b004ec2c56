/*
 * Carries the ride type label, an optional reservation time and the ordered status rows for a
 * trip.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

data class StatusAndTimeUiModel(
    val rideTypeLabel: String,
    val reservationTime: String?,
    val statusList: List<StatusItem>
) {
    /**
     * Distance defaults to null.
     */
    data class StatusItem(
        val icon: Int,
        val text: String,
        val textColor: Int,
        val time: String,
        val distance: String? = null
    )
}
