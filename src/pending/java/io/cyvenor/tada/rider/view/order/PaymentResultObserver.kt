/*
 * Reacts to results arriving as Resource values or ActionEvent wrappers: with progress enabled it
 * drives the host BaseActivity's progress dialog and the views' enabled flag, then shows a success
 * dialog or an error message.
 */
package io.cyvenor.tada.rider.view.order

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.cyvenor.tada.rider.view.BaseActivity
import app.dialog2.ConfirmationDialog
import io.cyvenor.tada.rider.R
import app.livedata.ActionEvent
import app.resource2.Resource

class PaymentResultObserver(
    private val withProgress: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<View>,
    private val activity: PaymentMethodActivity
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        handleResult(data)
    }

    private fun handleResult(data: Any?) {
        // A wrapped event is unwrapped to its resource for the progress handling
        val resource = (data as? ActionEvent)?.peekContent() as? Resource ?: data ?: return
        if (withProgress && resource is Resource) {
            // This local shadows the activity field and is the owner itself or a fragment's host;
            // when neither is a BaseActivity the progress step is skipped.
            val activity = when {
                owner is BaseActivity -> owner
                owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                else -> null
            }
            if (activity != null) {
                when (resource) {
                    is Resource.SuccessState, is Resource.ErrorState -> {
                        activity.dismissProgressDialog()
                        views.forEach { it.isEnabled = true }
                    }

                    Resource.LoadingState -> {
                        activity.showProgressDialog()
                        views.forEach { it.isEnabled = false }
                    }
                }
            }
        }
        // Here activity is the PaymentMethodActivity field again. Example: an event wrapping
        // LoadingState with progress on shows the progress dialog, disables the views and then
        // does nothing more here.
        when (val result = resource as Resource) {
            is Resource.SuccessState -> {
                ConfirmationDialog(
                    context = activity,
                    title = activity.getString(R.string.payment_card_add_success),
                    okButtonText = activity.getString(R.string.button_ok),
                    onOkCallback = AddCardNavigator(activity),
                    cancelable = true,
                ).show()
            }

            is Resource.ErrorState -> PaymentMethodActivity.showErrorFrom(activity, result.errorModel?.message)
            Resource.LoadingState -> Unit
        }
    }

}
