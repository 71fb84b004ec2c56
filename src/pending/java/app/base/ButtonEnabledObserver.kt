/*
 * Turns each observed value into progress-dialog and view-enablement changes on the owner's
 * activity, then refreshes the balance on success. A null value ends the call before anything
 * happens.
 */
package app.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.livedata.ActionEvent
import app.resource2.Resource

private class ButtonEnabledObserver(
    private val toggleViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<out View>,
    private val activity: HomeMenuActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = run {
        // An event only stands in for its content when that content is a Resource
        val resource = ((value as? ActionEvent<*>)?.content as? Resource<*>)
            ?: value
            ?: return@run

        // Toggling needs both the flag and a Resource, so any other value goes straight to the
        // success check.
        if (toggleViews && resource is Resource<*>) {
            // A fragment owner uses its host activity, and any other owner leaves the dialog and
            // views untouched.
            val activityForViews = when {
                owner is BaseRiderActivity -> owner
                owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                else -> null
            }
            if (activityForViews != null) {
                when (resource) {
                    is Resource.SuccessState<*>, is Resource.ErrorState -> {
                        activityForViews.dismissProgressDialog()
                        views.forEach { it.isEnabled = true }
                    }
                    Resource.LoadingState -> {
                        activityForViews.showProgressDialog()
                        views.forEach { it.isEnabled = false }
                    }
                }
            }
        }

        // This tests the raw value, so a SuccessState that arrives inside an ActionEvent does not
        // trigger the refresh.
        if (value is Resource.SuccessState<*>) {
            activity.applyBalanceRefresh()
        }
    }
}
