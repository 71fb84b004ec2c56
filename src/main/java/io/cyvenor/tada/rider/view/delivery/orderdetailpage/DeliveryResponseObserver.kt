/*
 * Handles a delivery ride response on the order detail screen. After the shared loading handling,
 * it passes the computed display status and the deliveries list to the activity. If the ride
 * status reports a driver cancellation, it also shows a message dialog. The activity's
 * isDriverCancelDialogShown flag guards that dialog so it is shown only once per activity.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.delivery.map.format
import app.dialog2.MessageDialog
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.model.util.getDisplayingDeliveryRideStatus

class DeliveryResponseObserver(
        private val showLoading: Boolean,
        private val owner: LifecycleOwner,
        private val views: Array<View>,
        private val activity: OrderDetailActivity
    ) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // unwrap a Resource carried by an ActionEvent; toggle the progress dialog while loading
        val event = o as? ActionEvent<*>
            // A null value returns early, so there is no status update and no dialog.
            val result = (event?.content as? Resource<*>) ?: o ?: return

            if (showLoading && result is Resource<*>) {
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
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }

            (o as DeliveryRideResponse).let {
                // Runs on every response, before the cancel check.
                activity.showDeliveryStatus(getDisplayingDeliveryRideStatus(it), it.deliveries)

                // the driver-cancel dialog is shown only once
                if (!activity.isDriverCancelDialogShown) {
                    val rideStatus = it.rideDetail.rideStatus
                    if (rideStatus != null && rideStatus.isDriverCanceled()) {
                        // The flag is set before the dialog is built. Later responses with the
                        // same cancelled status skip this branch even after the dialog is closed.
                        activity.isDriverCancelDialogShown = true
                        val context: Context = activity
                        // The pattern gives a two-digit year, a 12-hour hour and an AM/PM marker.
                        // A missing create time becomes an empty string in the message.
                        val createTime = it.rideDetail.createTime?.format("yy/MM/dd hh:mm a")
                        // The dialog can be cancelled. The negative action does nothing beyond
                        // closing it, and only the positive button finishes the activity.
                        MessageDialog(
                            context,
                            context.getString(2131821044, createTime ?: ""),
                            negativeText = activity.getString(2131820781),
                            negativeAction = {},
                            positiveText = activity.getString(2131820807),
                            positiveAction = { activity.finish() },
                            cancelable = true
                        ).show()
                    }
                }
            }
    }

}
