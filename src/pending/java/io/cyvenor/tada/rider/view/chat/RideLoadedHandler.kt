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
        ChatActivity.setRideModel(activity, ride)
        ChatActivity.setRideChatModel(activity, ride.toRideChatModel())
        ChatActivity.setDriverInfo(activity, ride.driverInfo)
        // Text selection is enabled only for rides that support translation.
        ChatActivity.getChatAdapter(activity)?.setSelectionEnabled(ride.supportTranslation)
        val url = ride.chatUrl
        // Without a chat URL no channel is joined, but the ride, chat model and driver info stay
        // stored.
        if (url != null) {
            ChatActivity.getChatViewModelStatic(activity).updateChatUrl(url)
            ChatActivity.getChatViewModelStatic(activity).joinChannel(ChatActivity.getRideIdStatic(activity), url)
        } else {
            activity.showToast(R.string.oops_something_went_wrong)
        }
    }
}
