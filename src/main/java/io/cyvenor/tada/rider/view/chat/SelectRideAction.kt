/*
 * Call button action for the ride dialog that asks the view model to check proxy call support for
 * the captured ride.
 */
package io.cyvenor.tada.rider.view.chat

import io.cyvenor.tada.rider.data.legacy.app.RideModel

internal class SelectRideAction(
    private val activity: ChatActivity,
    private val ride: RideModel,
) : Function0<Unit> {
    override fun invoke() {
        activity.chatViewModel.checkProxyCallSupport(ride)
    }
}
