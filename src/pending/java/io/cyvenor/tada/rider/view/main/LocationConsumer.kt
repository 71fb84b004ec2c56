/*
 * Observer callback that mirrors a resource's loading state onto a progress dialog and the given
 * views, then passes any CodResultModel payload to showCodResult.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity as BaseActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import app.ride2.CodResultModel

class LocationConsumer(
    private val updateViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val activity: MapActivity,
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        // An event with Resource data yields that resource; any other non-null t is used as is, so
        // such events skip the view update.
        val resource = (t as? ActionEvent<*>)?.getData() as? Resource<*> ?: t ?: return

        if (updateViews && resource is Resource<*>) {
            // Shadows the activity field: the dialog belongs to the owner, or to a fragment
            // owner's host activity.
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
                    // Loading disables every view until a success or error state enables it again.
                    Resource.LoadingState -> {
                        activity.showProgressDialog()
                        for (e in views) {
                            e.isEnabled = false
                        }
                    }
                }
            }
        }

        // Here t must be an ActionEvent; a null payload ends the call.
        val result = (t as ActionEvent<*>).payload as CodResultModel? ?: return
        activity.showCodResult(result.codStatus, result.ride)
    }
}
