/*
 * Observes ride-status events on the map screen. When loading handling is on, a Resource, taken
 * from the input or from an ActionEvent's resource(), toggles the host's progress dialog and the
 * given views. The event's payload, read as a GetRideResponse, then shows the ride that needs
 * attention.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse

internal class RideStatusHandler(
    private val shouldHandleLoading: Boolean,
    private val activityReference: LifecycleOwner,
    private val views: Array<View>,
    private val activity: MapActivity
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // A null input returns before anything else runs.
        val resource = (input as? ActionEvent<*, *>)?.resource() as? Resource<*, *> ?: input
        ?: return
        if (shouldHandleLoading && resource is Resource<*, *>) {
            // Progress handling needs a BaseRiderActivity, either the owner itself or a fragment's
            // host. Otherwise it is skipped.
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

        ((input as ActionEvent<*, *>).payload() as GetRideResponse?)?.let { rideModel ->
            (rideModel.unpaid ?: rideModel.ongoing)?.let {
                // An unpaid ride wins over an ongoing one, and with neither, nothing shows. The
                // dismiss action gets the same ride.
                activity.showRideStatus(it, RideDismissAction(activity, it))
            }
        }
    }
}
