/*
 * Routes the result of a login request for LoginFragment. An ActionEvent holding a Resource is
 * unwrapped. When showProgress is set, Loading shows the host activity's loading indicator and
 * disables the views, and Success or Error reverses that. Success then leads to the main screen or
 * to permission checks, depending on the stored user and region. Error either opens the
 * linked-account screen for an existing Google login or signs out of Google.
 */
package io.cyvenor.tada.rider.view.login

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import resource.Resource
import app.livedata.ActionEvent
import io.cyvenor.tada.rider.data.legacy.easiway.responses.LoginErrorResponseModel
import io.cyvenor.tada.rider.model.region.Region

class LoginResultHandler(
    private val showProgress: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<out View>,
    private val fragment: LoginFragment
) : (Any?) -> Unit {
     override fun invoke(event: Any?) {
        // A wrapped resource drives the progress state; anything else is taken as it is
        val content = ((event as? ActionEvent<*>)?.content as? Resource<*>) ?: event ?: return
        if (showProgress && content is Resource<*>) {
            val activity: BaseRiderActivity? = when {
                owner is BaseRiderActivity -> owner
                owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                else -> null
            }
            if (activity != null) {
                when (content) {
                    is Resource.Success<*>, is Resource.Error<*> -> {
                        activity.hideLoading()
                        views.forEach { it.isEnabled = true }
                    }
                    Resource.Loading -> {
                        activity.showLoading()
                        views.forEach { it.isEnabled = false }
                    }
                }
            }
        }
            // A non-Resource event stops here, after the progress step had nothing to act on.
            when (val s = content as? Resource<*> ?: return) {
                is Resource.Success -> {
                    // When no signed-in user is stored, the region from the stored country decides
                    // between openMainScreen and checkPermissions.
                    if (fragment.getTadaPreference().signedInUser == null) {
                        val region = Region
                            .fromCode(fragment.getTadaPreference().regionModel?.country)
                        // When no region is found, askSnsLink reads as not true and permissions
                        // are checked.
                        if (region?.askSnsLink == true) {
                            fragment.openMainScreen()
                        } else {
                            fragment.checkPermissions()
                        }
                    } else {
                        fragment.checkPermissions()
                    }
                }
                is Resource.Error -> {
                    (s.error as? LoginErrorResponseModel)?.logins?.let { data ->
                        data.google?.let { google -> fragment.context?.let { fragment.startActivity(LoginLinkedAccountActivity.createIntent(it, google)) } }
                            ?: fragment.signOutGoogle()
                        // Returning keeps the trailing signOutGoogle from running again once
                        // logins were present.
                        return
                    }
                    fragment.signOutGoogle()
                }
                Resource.Loading -> {
                }
            }
    }
}
