/*
 * Opens the chat for the activity's current ride when invoked as a no-argument callback.
 */
package io.cyvenor.tada.rider.view.ridedetail

class RefreshRideAction(
    private val activity: RideDetailActivity
) : () -> Unit {

    override fun invoke() {
        RideDetailActivity.openChatFor(activity, RideDetailActivity.getRideOf(activity))
    }
}
