/*
 * Observer callback that mirrors a resource's loading state onto a progress dialog and the given
 * views, then, for a RideModel payload, opens the review screen for that ride in a fresh task.
 */
package io.cyvenor.tada.rider.view.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import app.base.BaseRiderActivity as BaseActivity
import io.cyvenor.tada.rider.view.review.ReviewActivity
import io.cyvenor.tada.rider.view.review.ReviewType
import app.livedata.ActionEvent
import app.resource2.Resource
import app.review2.ReviewDestination

class ReviewNavigationConsumer(
    private val updateViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val activity: MapActivity,
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        // A null t returns before anything runs; an event whose data is not a Resource is kept as
        // the event itself and skips the view update.
        val resource = (t as? ActionEvent<*>)?.getData() as? Resource<*> ?: t ?: return

        if (updateViews && resource is Resource<*>) {
            // This local shadows the MapActivity field; with no BaseActivity owner or host, the
            // dialog and views stay untouched.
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
                        // Success and error are handled alike: the dialog closes and the views are
                        // enabled again.
                        activity.dismissProgressDialog()
                        for (e in views) {
                            e.isEnabled = true
                        }
                    }
                    Resource.LoadingState -> {
                        activity.showProgressDialog()
                        for (e in views) {
                            e.isEnabled = false
                        }
                    }
                }
            }
        }

        // Here t must be an ActionEvent; a null payload means no navigation.
        val ride = (t as ActionEvent<*>).payload as RideModel? ?: return
        val intent = ReviewActivity.createIntent(activity, ReviewDestination.MAP, ReviewType.RideType(ride.id))
        // Together these flags clear the existing task, so the review screen starts as its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
