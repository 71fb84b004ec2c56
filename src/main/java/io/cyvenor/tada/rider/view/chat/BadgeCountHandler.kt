/*
 * Unwraps a Resource from an ActionEvent when one is present, and toggles the host's progress
 * dialog and the given views by the Resource's state when toggleProgress is set; an Int value is
 * passed on to the chat activity's progress visibility update.
 */
package io.cyvenor.tada.rider.view.chat

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource

internal class BadgeCountHandler(
    private val toggleProgress: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val activity: ChatActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any other value, including an ActionEvent whose content is not a Resource, stays as it
        // is, so the Resource branch skips it; for example, 3 skips that branch and only reaches
        // updateProgressVisibility(3).
        val payload = ((value as? ActionEvent<*>)?.content as? Resource<*>) ?: value
        val resource = payload ?: return
        if (toggleProgress && resource is Resource<*>) {
            // The host is the owner itself or a Fragment owner's activity; with no
            // BaseRiderActivity host, nothing is toggled.
            val targetActivity: BaseRiderActivity? = when (val own = owner) {
                is BaseRiderActivity -> own
                is Fragment -> own.activity as? BaseRiderActivity
                else -> null
            }
            if (targetActivity != null) {
                when (resource) {
                    is Resource.LoadingState -> {
                        targetActivity.showProgressDialog()
                        views.forEach { it.isEnabled = false }
                    }
                    is Resource.SuccessState<*>, is Resource.ErrorState -> {
                        targetActivity.dismissProgressDialog()
                        views.forEach { it.isEnabled = true }
                    }
                }
            }
        }
        // Only an Int value drives the visibility update.
        (value as? Int)?.let { activity.updateProgressVisibility(it) }
    }
}
