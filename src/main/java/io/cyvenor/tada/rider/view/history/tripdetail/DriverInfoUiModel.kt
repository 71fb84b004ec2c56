/*
 * Holds the driver section state of the trip detail screen: car and driver texts, each of which
 * may be null, plus visibility and enabled flags for its controls.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

data class DriverInfoUiModel(
    val layoutVisible: Boolean,
    val carPlate: String?,
    val carColorAndModel: String?,
    val driverProfile: String?,
    val driverName: String?,
    val callButtonVisible: Boolean,
    val callButtonEnabled: Boolean,
    val messageButtonVisible: Boolean,
    val reviewButtonUi: ReviewItem,
    val guideTextVisible: Boolean
) {
    /**
     * The review button's text is non-null, so even a hidden button carries a string.
     */
    data class ReviewItem(
        val visible: Boolean,
        val text: String,
        val enabled: Boolean
    )
}
