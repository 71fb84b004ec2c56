package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity as BaseActivity
import app.livedata.ActionEvent
import app.resource2.Resource

class DriverLocationConsumer(
    private val updateViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val activity: MapActivity,
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        // An event carrying a resource is unwrapped to it; any other non-null value is used as is.
        val resource = (t as? ActionEvent<*>)?.getData() as? Resource<*> ?: t ?: return

        // Progress and view enabling follow the resource only when updateViews is set and the
        // owner is, or sits in, a BaseActivity.
        if (updateViews && resource is Resource<*>) {
            // This local shadows the MapActivity property; inside this block, activity means the
            // owner's BaseActivity.
            val activity = when {
                owner is BaseActivity -> owner
                owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                else -> null
            }
            if (activity != null) {
                when (resource) {
                    is Resource.SuccessState,
                    is Resource.ErrorState,
                    -> {
                        activity.dismissProgressDialog()
                        for (e in views) {
                            e.isEnabled = true
                        }
                    }
                    // Loading shows progress and disables every view until a success or error
                    // state arrives.
                    Resource.LoadingState -> {
                        activity.showProgressDialog()
                        for (e in views) {
                            e.isEnabled = false
                        }
                    }
                }
            }
        }

        // The observed value may be a DriverLocationModel, a resource or an event wrapping one; the
        // ride id comes from the view model, not the location model; with no ride, null is passed.
        activity.viewModel.updateRideId(activity.viewModel.ride?.id)
    }
}
