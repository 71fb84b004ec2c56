/*
 * Takes an observed value, unwraps a one-shot event, and handles a location lookup result. Any
 * bare Resource first drives the progress dialog and the enabled state of the given views. The
 * result, possibly wrapped in Optional, is then routed: a success is applied by ride state, an
 * error shows its message as a toast, and loading does nothing.
 */
package io.cyvenor.tada.rider.view.main

import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import overlay.ToastBackground
import app.overlay.ToastMessage
import app.resource2.Resource
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional

class LocationResultObserver(
    private val toggleViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<android.view.View>,
    private val mapFragment: MapFragment,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A null value stops here, and an event with no pending content falls back to the event
        // object itself.
        val raw = (value as? ActionEvent<*>)?.getContentIfNotHandled() ?: value ?: return
        // While a resource is loading, show progress and disable the given views
        (raw as? Resource<*>)?.let { res ->
            if (toggleViews) {
                // The activity comes from an activity owner or a fragment owner's host, and any
                // other owner skips the toggling.
                val activity = when {
                    owner is BaseRiderActivity -> owner
                    owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                    else -> null
                }
                // Only a bare Resource reaches this toggling, so one wrapped in Optional skips it
                // and is handled solely by the routing below.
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

        (((raw as? Optional<*>)?.value ?: raw) as? Resource<*>)?.let { resource ->
            when (resource) {
                is Resource.SuccessState<*> -> {
                    // Success data must be a non-null LocationInfoModel, or this cast throws.
                    val location = resource.getData2() as LocationInfoModel

                    // Branches are checked in order, so the idle check wins over the
                    // location-selection check when both hold.
                    when {
                        // In the idle state the location becomes the selected place through the
                        // place selection view model.
                        mapFragment.rideViewModel.isInState(RideState2.IdleState) ->
                            mapFragment.placeSelectionViewModel.selectPlace(
                                SelectedPlace.WithMapLocation(location)
                            )

                        // While a location is being chosen, the result is applied only when no
                        // route is visible on the map.
                        mapFragment.rideViewModel.isSelectingLocation() ->
                            if (!mapFragment.isRouteVisible()) {
                                mapFragment.rideViewModel.selectLocation(
                                    SelectedPlace.WithMapLocation(location)
                                )
                            }

                        // In the location select state the result is ignored, just as in every
                        // unmatched state.
                        mapFragment.rideViewModel.getStateLiveData().value is RideState2.LocationSelectState ->
                            Unit

                        else -> Unit
                    }
                }

                is Resource.ErrorState<*> -> {
                    // Errors without a message show nothing, and the toast is shown only if one
                    // could be created for the map's activity.
                    resource.getErrorModel()?.message?.let { message ->
                        ToastMessage.createForActivity(
                            scope = mapFragment.lifecycleScope,
                            activity = mapFragment.mapActivity(),
                            message = message,
                            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                            theme = ToastBackground.TRANSPARENT
                        )?.show()
                    }
                }

                // Loading is not routed, and any progress handling already happened in the block
                // above.
                Resource.LoadingState -> Unit
            }
        }
    }
}
