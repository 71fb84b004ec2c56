/*
 * Takes an observed value, unwraps a one-shot event if there is one, and checks the result against
 * two payload kinds independently. A Resource drives the rider activity's progress dialog and the
 * enabled state of the given views. A DriverLocationModel is passed to the map fragment.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel

class LoadingStateObserver(
    private val toggleViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val mapFragment: MapFragment,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // When the unwrapped content is null, the original value is used instead, and only a null
        // value stops here.
        val raw = (value as? ActionEvent<*>)?.getContentIfNotHandled() ?: value ?: return
        // While a resource is loading, show progress and disable the given views
        (raw as? Resource<*>)?.let { res ->
            if (toggleViews) {
                // The activity is the owner itself or a fragment owner's host, and any other owner
                // skips the toggling.
                val activity = when {
                    owner is BaseRiderActivity -> owner
                    owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                    else -> null
                }
                if (activity != null) {
                    when (res) {
                        Resource.Loading -> {
                            activity.showProgressDialog()
                            views.forEach { it.isEnabled = false }
                        }
                        is Resource.SuccessState<*>, is Resource.ErrorState<*> -> {
                            activity.dismissProgressDialog()
                            views.forEach { it.isEnabled = true }
                        }
                    }
                }
            }
        }
        (raw as? DriverLocationModel)?.let { mapFragment.updateDriverLocation(it) }
    }
}
