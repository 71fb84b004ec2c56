/*
 * Handles a result event on the map screen. When loading handling is on, a Resource first drives
 * the host's progress dialog and views. The same Resource then picks the outcome. Success opens
 * ride history, a reservation conflict shows a limit dialog, and other errors show a toast.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.dialog2.MessageDialog
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.history.mytrips.HistoryActivity

internal class ResultEventHandler(
    private val shouldHandleLoading: Boolean,
    private val activityReference: LifecycleOwner,
    private val views: Array<View>,
    private val activity: MapActivity
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // A null input returns. An ActionEvent whose resource() is not a Resource falls back to
        // the event itself.
        val resource = (input as? ActionEvent<*, *>)?.resource() as? Resource<*, *> ?: input
        ?: return
        if (shouldHandleLoading && resource is Resource<*, *>) {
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

        // This branch runs whether or not shouldHandleLoading is set. Loading does nothing here
        // because the block above covers it.
        when (val result = resource as Resource<*, *>) {
            is Resource.SuccessState -> {
                // The view model is notified before HistoryActivity starts with the fromEasiWay
                // string as its source.
                activity.viewModelOf().openHistory(GetCreditCardsUseCase.Origin)
                activity.startActivity(
                    HistoryActivity.FACTORY.createIntent(activity.asContext(),
                        source = activity.getString(R.string.fromEasiWay))
                )
            }
            is Resource.ErrorState -> {
                // Only this error code gets the reservation-limit dialog, which is cancelable and
                // has an edit-reservation negative button.
                if (result.errorModel?.code == "conflicts_with_advanced_ride") {
                    MessageDialog(activity.asContext(),
                        activity.getString(R.string.reservation_limit),
                        activity.getString(R.string.cannot_create_reservation), btnNegativeText = activity.getString(R.string.edit_reservation),
                        cancelable = true).show()
                } else {
                    (result.errorModel?.message?.takeIf { it.isNotBlank() } ?: result.errorModel?.code)
                        ?.let {
                            // The message wins unless it is blank. For example, a message of "  "
                            // with code "x" toasts "x" for 4000 ms. With neither a message nor a
                            // code, nothing shows.
                            activity.showToast(activity.binding().createRideErrorToast, it, 4000L)
                        }
                }
            }
            Resource.LoadingState -> Unit
        }
    }
}
