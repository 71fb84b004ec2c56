/*
 * Observes push-notification events on the map screen. A Resource, taken from the input or from an
 * ActionEvent's resource(), toggles the host's progress dialog and the given views. The event's
 * payload, read as a MyRemoteMessage, then has its "type" data parsed. Only a driver-en-route
 * reservation refreshes the ride status.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import io.cyvenor.tada.rider.data.legacy.app.NotificationType

internal class NotificationHandler(
    private val shouldHandleLoading: Boolean,
    private val activityReference: LifecycleOwner,
    private val views: Array<View>,
    private val activity: MapActivity
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // A null input returns at once. A non-Resource input is kept as is and skips the loading
        // block.
        val resource = (input as? ActionEvent<*, *>)?.resource() as? Resource<*, *> ?: input
        ?: return
        if (shouldHandleLoading && resource is Resource<*, *>) {
            // Progress handling needs a BaseRiderActivity, either the owner itself or a fragment's
            // host.
            val baseActivity = when {
                activityReference is BaseRiderActivity -> activityReference
                activityReference is Fragment && activityReference.activity is BaseRiderActivity -> {
                    activityReference.activity as BaseRiderActivity
                }
                else -> null
            }

            baseActivity?.apply {
                when (resource) {
                    is Resource.SuccessState, is Resource.ErrorState -> {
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

        ((input as? ActionEvent<*, *>)?.payload() as MyRemoteMessage?)?.apply {
            val notificationType = try {
                // A non-String value or any exception from fromString is logged and yields null,
                // so no action follows.
                NotificationType.fromString(data["type"] as String?)
            } catch (e: Exception) {
                logException(e)
                null
            }

            notificationType?.apply {
                when (this) {
                    // Every other notification type is ignored.
                    NotificationType.RESERVATION_DRIVER_EN_ROUTE -> {
                        activity.viewModelOf().refreshRideStatus()
                    }
                    else -> Unit
                }
            }
        }
    }
}
