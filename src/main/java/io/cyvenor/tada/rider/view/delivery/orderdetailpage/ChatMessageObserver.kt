/*
 * Reacts to an incoming chat message on the order detail screen. After the shared loading
 * handling, the value is read as a SendBirdDataModel, and its channel's ride id is compared with
 * the activity's current ride. A message for another ride goes to showOtherRideMessage as
 * "name:message". A message for this ride opens a reply ConfirmDialog only for a Sent order, and
 * that dialog is stored in the activity's replyDialog. Nothing happens while the activity's
 * rideModel is null.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.dialog2.ConfirmDialog
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.getCarProfileForHistoryDetail
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel

/**
 * Used as a plain (Any?) -> Unit callback. showLoading decides whether Resource values drive the
 * progress dialog and the enabled state of views.
 */
class ChatMessageObserver(
        private val showLoading: Boolean,
        private val owner: LifecycleOwner,
        private val views: Array<View>,
        private val activity: OrderDetailActivity
    ) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // unwrap a Resource carried by an ActionEvent; toggle the progress dialog while loading
        val event = o as? ActionEvent<*>
            // A null value returns before any UI work. Any non-Resource value passes through
            // unchanged, including an ActionEvent whose content is not a Resource.
            val result = (event?.content as? Resource<*>) ?: o ?: return

            if (showLoading && result is Resource<*>) {
                // The progress dialog methods live on BaseRiderActivity, so a Fragment owner is
                // mapped to its host activity. Any other owner or host type gives null, and no
                // loading is shown.
                val ui = when (owner) {
                    is BaseRiderActivity -> owner
                    is Fragment -> if (owner.activity is BaseRiderActivity) owner.activity as BaseRiderActivity else null
                    else -> null
                }

                ui?.run {
                    when (result) {
                        is Resource.SuccessState<*>,
                        is Resource.ErrorState -> {
                            dismissProgressDialog()
                            views.forEach { it.isEnabled = true }
                        }
                        Resource.LoadingState -> {
                            showProgressDialog()
                            // The views stay disabled until a later success or error seen by this
                            // observer enables them again.
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }

            (o as SendBirdDataModel).run {
                val name = sender.name
                val message = sendbirdMessage

                val rider = activity.rideModel

                rider?.let { ride ->
                    when {
                        // message belongs to another ride
                        (ride.id != channel.rideId) -> {
                            activity.showOtherRideMessage(
                                channel.rideId,
                                "$name:$message"
                            )
                        }
                        else -> {
                            // Receive orders show no dialog for messages on their own ride.
                            when (activity.orderType) {
                                is OrderType.Receive -> Unit
                                is OrderType.Sent -> {
                                    val info: String? = ride.driverInfo?.getCarProfileForHistoryDetail(activity.asContext())
                                    val context = activity.asContext()

                                    val dialogParam = ConfirmDialog.Param(
                                        name, info, sentTime, message, isLocalizedMessage(),
                                        onConfirm = { activity.openChat(ride) }
                                    )

                                    // Confirming opens the chat for this ride. The new dialog
                                    // replaces any earlier replyDialog reference.
                                    ConfirmDialog(context, dialogParam).apply { show() }.let {
                                        activity.replyDialog = it
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

}
