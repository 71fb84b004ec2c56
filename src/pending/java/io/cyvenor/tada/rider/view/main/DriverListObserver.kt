/*
 * Takes an observed value, unwraps a one-shot event, and handles two payload kinds. A Resource
 * toggles the rider activity's progress dialog and the given views. A list is treated as nearby
 * drivers and replaces the map's driver markers.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse

class DriverListObserver(
    private val toggleViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val mapFragment: MapFragment,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Null content falls back to the original value, and a null value returns.
        val raw = (value as? ActionEvent<*>)?.getContentIfNotHandled() ?: value ?: return
        // While a resource is loading, show progress and disable the given views
        (raw as? Resource<*>)?.let { res ->
            if (toggleViews) {
                val activity = when {
                    owner is BaseRiderActivity -> owner
                    owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                    else -> null
                }
                if (activity != null) {
                    when (res) {
                        Resource.LoadingState -> {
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

        // Generic types are erased at runtime, so this only confirms a List and leaves the
        // elements unchecked.
        val drivers = raw as? List<NearByDriverResponse> ?: return
        // Previously stored markers are removed from the map before the new set is stored.
        mapFragment.routePoints?.forEach { it.remove() }

        // Drivers for which getDriverMarker yields null get no marker, so three drivers with one
        // null give two markers.
        val markers = drivers?.mapNotNull { mapFragment.getDriverMarker(it) }
        mapFragment.routePoints = markers
    }
}
