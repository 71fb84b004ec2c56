/*
 * Observes SendBird chat events on the map screen. Each input first drives the shared loading UI:
 * a Resource, taken either from the input or from an ActionEvent's content, toggles the host's
 * progress dialog and the given views. If the event then carries a SendBirdDataModel for the
 * current ride, the handler shows a message dialog and hands it to the activity.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.dialog2.ConfirmDialog
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.getDriverInfo
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel

internal class SendBirdMessageHandler(
    private val shouldHandleLoading: Boolean,
    private val activityReference: LifecycleOwner,
    private val views: Array<View>,
    private val activity: MapActivity
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // A null input stops here. An ActionEvent whose content is not a Resource keeps the event
        // itself, which then fails the Resource check below.
        val resource = (input as? ActionEvent<*>)?.content as? Resource<*> ?: input
        ?: return
        if (shouldHandleLoading && resource is Resource<*>) {
            // The progress dialog lives on a BaseRiderActivity, which is either the owner itself
            // or a fragment's host. Any other owner gets no loading handling.
            val baseActivity = when {
                activityReference is BaseRiderActivity -> activityReference
                activityReference is Fragment && activityReference.activity is BaseRiderActivity -> {
                    activityReference.activity as BaseRiderActivity
                }
                else -> null
            }

            baseActivity?.apply {
                when (resource) {
                    is Resource.SuccessState<*>, is Resource.ErrorState -> {
                        dismissProgressDialog()
                        views.forEachIndexed { _, view -> view.isEnabled = true }
                    }
                    Resource.LoadingState -> {
                        showProgressDialog()
                        views.forEachIndexed { _, view -> view.isEnabled = false }
                    }
                }
            }
        }

        ((input as? ActionEvent<*>)?.getContentIfNotHandled() as? SendBirdDataModel)?.let { sbMessageModel ->
            activity.viewModelOf().currentRide()?.let {
                // A message for a ride other than the current one is ignored, and so is any
                // message that arrives with no current ride.
                if (it.id == sbMessageModel.channel.rideId) {
                    val senderName = sbMessageModel.sender.name
                    val message = sbMessageModel.sendbirdMessage
                    val driverInfo = it.driverInfo?.getDriverInfo(activity.asContext())
                    val sentTime = sbMessageModel.sentTime
                    activity.viewModelOf().onChatMessageReceived()
                    // Its confirm opens the ride's chat; its cancel only closes it.
                    val dialog = ConfirmDialog(
                        activity.asContext(),
                        ConfirmDialog.Param(
                            senderName, driverInfo, sentTime, message, sbMessageModel.isLocalizedMessage(),
                            onConfirm = { activity.openChat(it) }
                        )
                    )
                    dialog.show()
                    // After the dialog is shown, the activity keeps it as its SendBird dialog.
                    activity.setSendBirdDialog(dialog)
                }
            }
        }
    }
}
