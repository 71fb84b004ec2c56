/*
 * Copies a loaded ride into the chat activity's state: ride model, chat model, driver info and
 * whether message selection is enabled for translation. It then loads the message list for the
 * ride's chat channel.
 */
package io.cyvenor.tada.rider.view.chat

import app.util.showToast
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.CoroutineScope

internal class RideLoadedHandler(
    private val activity: ChatActivity,
    private val scope: CoroutineScope,
) {
    suspend fun handleRide(ride: RideModel) {
        activity.rideModel = ride
        activity.rideChatModel = ride.toRideChatModel()
        activity.setDriverInfo(ride.driverInfo)
        activity.chatAdapter?.setSelectionEnabled(ride.supportTranslation)
        val url = ride.chatUrl
        // With no chat URL, channelUrl is left unchanged, no messages are loaded, and a generic
        // error toast is shown.
        if (url != null) {
            activity.channelUrl = url
            activity.chatViewModel.loadMessageList(activity.rideId, url)
        } else {
            activity.showToast(R.string.oops_something_went_wrong)
        }
    }
}
