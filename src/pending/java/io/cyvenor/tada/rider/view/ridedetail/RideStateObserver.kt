/*
 * Reacts to observed values that are either an ActionEvent wrapping a Resource or a bare Resource.
 * If showsProgress is set and the owner resolves to a BaseRiderActivity, loading shows a progress
 * dialog and disables the given views, while success or error dismisses the dialog and re-enables
 * them. After that, and regardless of showsProgress, an ActionEvent whose result is a
 * GetRideResponse yields its unpaid ride, or its ongoing ride when unpaid is null. That ride is
 * passed with a RidePaymentAction to RideDetailActivity.runWithRide, so a bare Resource only ever
 * drives the progress state.
 */
package io.cyvenor.tada.rider.view.ridedetail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse

class RideStateObserver(
    private val showsProgress: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val activity: RideDetailActivity
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (value == null) return
        // The value is either an ActionEvent carrying a Resource or a bare Resource
        val resource = (value as? ActionEvent<*>)?.resource as? Resource<*>
            ?: value as? Resource<*>
        if (showsProgress && resource != null) {
            // A Fragment owner uses its host activity. Any other owner skips progress handling
            // entirely.
            val baseContainer = when {
                owner is BaseRiderActivity -> owner
                owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                else -> null
            }
            if (baseContainer != null) {
                // Any other Resource state leaves the dialog and the views' enabled flags as they
                // are.
                when (resource) {
                    Resource.LoadingState -> {
                        baseContainer.showProgressDialog()
                        views.forEach { v -> v.isEnabled = false }
                    }

                    is Resource.SuccessState, is Resource.ErrorState -> {
                        baseContainer.dismissProgressDialog()
                        views.forEach { v -> v.isEnabled = true }
                    }
                }
            }
        }
        val ride = (value as? ActionEvent<*>)?.getResult<GetRideResponse>()?.let {
            it.unpaid ?: it.ongoing
        }
        if (ride != null) {
            RideDetailActivity.runWithRide(
                activity,
                ride,
                RidePaymentAction(activity, ride)
            )
        }
    }
}
