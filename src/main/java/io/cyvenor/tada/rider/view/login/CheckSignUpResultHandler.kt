/*
 * Routes the result of a sign-up availability check for LoginFragment. An ActionEvent holding a
 * Resource is unwrapped, and the result may be mirrored onto the host activity's loading indicator
 * and the given views. It is then handled by status. An available identifier opens personal-info
 * sign-up, a taken one opens the linked-account screen, and an error signs out of Google. The
 * fragment's phone, identifierType and googleAccount must already be set.
 */
package io.cyvenor.tada.rider.view.login

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.resource2.Resource
import app.resource2.ResourceStatus
import app.livedata.ActionEvent
import app.util.showMessage
import io.cyvenor.tada.rider.data.legacy.app.response.CheckSignUpResponse
import io.cyvenor.tada.rider.view.signup.SignUpPersonalInfoActivity

class CheckSignUpResultHandler(
    private val showProgress: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<out View>,
    private val fragment: LoginFragment
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        // A wrapped resource drives the progress state; anything else is taken as it is
        val content = ((event as? ActionEvent<*>)?.content as? Resource<*>) ?: event ?: return
        if (showProgress && content is Resource<*>) {
            // The loading overlay belongs to BaseRiderActivity, so the owner must be that activity
            // or a fragment hosted by one; otherwise the progress step is skipped.
            val activity: BaseRiderActivity? = when {
                owner is BaseRiderActivity -> owner
                owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                else -> null
            }
            if (activity != null) {
                when (content) {
                    is Resource.SuccessState<*>, is Resource.ErrorState -> {
                        activity.hideLoading()
                        views.forEach { it.isEnabled = true }
                    }
                    Resource.LoadingState -> {
                        activity.showLoading()
                        views.forEach { it.isEnabled = false }
                    }
                }
            }
        }
        val resource = content as Resource<*>
            when(resource.status) {
                ResourceStatus.SUCCESS -> {
                    (resource.data as CheckSignUpResponse?)?.let {data ->
                    if (data.available) {
                        // Nothing starts when phone is null or the fragment is detached and
                        // context is null.
                        fragment.phone?.let { phone -> fragment.context?.let { fragment.startActivity(SignUpPersonalInfoActivity.createIntent(it, fragment.identifierType, phone, fragment.googleAccount)) } }
                    } else {
                        var login: String? = null
                        // Keeps the last entry's login: with two entries the second one wins, and
                        // with none, null is passed.
                        data.existing.forEach { existing ->
                            login = existing.login
                        }
                        fragment.context?.let { fragment.startActivity(LoginLinkedAccountActivity.createIntent(it, login)) }
                    }
                }}
                ResourceStatus.ERROR -> {
                    // An error drops the Google session before showing the message, and that
                    // message may be null.
                    fragment.signOutGoogle()
                    fragment.context?.let {
                        it.showMessage(resource.error?.message)
                    }
                }
                ResourceStatus.LOADING -> {
                }
            }
    }
}
