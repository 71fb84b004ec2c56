/*
 * Toggles the host's progress dialog and the given views for a Resource, which may be unwrapped
 * from an ActionEvent. A RideStatus value can close the chat screen, with a completion message
 * when the ride finished.
 */
package io.cyvenor.tada.rider.view.chat

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import util.showMessageRes
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideStatus

internal class RideStatusHandler(
    private val toggleProgress: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val activity: ChatActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Non-Resource values, such as a RideStatus, pass through unchanged and skip the progress
        // branch.
        val payload = ((value as? ActionEvent<*>)?.content as? Resource<*>) ?: value
        val resource = payload ?: return
        if (toggleProgress && resource is Resource<*>) {
            val targetActivity: BaseRiderActivity? = when (val own = owner) {
                is BaseRiderActivity -> own
                is Fragment -> own.activity as? BaseRiderActivity
                else -> null
            }
            if (targetActivity != null) {
                // Loading disables the views; success or error re-enables them. Any other Resource
                // state changes nothing.
                when (resource) {
                    is Resource.LoadingState -> {
                        targetActivity.showProgressDialog()
                        views.forEach { it.isEnabled = false }
                    }
                    is Resource.SuccessState<*>, is Resource.ErrorState -> {
                        targetActivity.dismissProgressDialog()
                        views.forEach { it.isEnabled = true }
                    }
                }
            }
        }
        // Only a RideStatus value triggers a status action; any other value is ignored here.
        when (value as? RideStatus) {
            // The completion message is shown before the back press closes the screen.
            RideStatus.FINISHED -> {
                showMessageRes(activity, R.string.label_ride_completed)
                activity.onBackPressed()
            }

            // Driver and accident cancellations close the screen without a message. Other
            // statuses, and non-RideStatus values cast to null, do nothing.
            RideStatus.DRIVER_CANCELED,
            RideStatus.ACCIDENT_CANCELED -> activity.onBackPressed()

            else -> Unit
        }
    }
}
