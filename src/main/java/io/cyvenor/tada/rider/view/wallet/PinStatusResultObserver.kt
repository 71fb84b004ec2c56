/*
 * Handles the result of a PIN status request. It first toggles the owner's progress dialog and the
 * given views, as the other result observers do. On a SUCCESS status that carries a
 * SimpleResponse, it resets the pending flag and pinStatus and then picks the next PIN step. An
 * existing, available PIN leads to the change flow. An existing but unavailable PIN opens phone
 * verification as LOCKED, and a missing PIN opens phone verification to register.
 */
package io.cyvenor.tada.rider.view.wallet

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import app.resource2.ResourceStatus
import io.cyvenor.tada.rider.data.legacy.app.type.PinStatus
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse

internal class PinStatusResultObserver(private val isLoadingEnabled: Boolean, private val owner: LifecycleOwner, private val views: Array<View>, private val activity: WalletActivity) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Unwraps unhandled ActionEvent content, falls back to the raw value and returns on null;
        // only a Resource drives the dialog toggling.
        run {
            (value as? ActionEvent<*>)?.contentIfNotHandled as? Resource<*> ?: value ?: return
        }.let { content ->
            (content as? Resource<*>)?.takeIf { isLoadingEnabled }
        }?.let { resource ->
            when (owner) {
                is BaseRiderActivity -> owner
                is Fragment -> owner.activity as? BaseRiderActivity
                else -> null
            }?.let { baseActivity ->
                when (resource) {
                    is Resource.ErrorState,
                    is Resource.SuccessState -> {
                        baseActivity.dismissProgressDialog()
                        views.forEach { view ->
                            view.isEnabled = true
                        }
                    }
                    Resource.LoadingState -> {
                        baseActivity.showProgressDialog()
                        views.forEach { view ->
                            view.isEnabled = false
                        }
                    }
                }
            }
        }
        (value as Resource<*>).let { resource ->
            (resource.data as SimpleResponse?).takeIf { resource.status == ResourceStatus.SUCCESS }
        }?.also { response ->
            activity.pinResultPending = false
            // Both fields are cleared first so each result starts clean; only the CHANGE branch
            // sets pinResultPending back to true.
            activity.viewModel.pinStatus = null
            when {
                response.exists -> when {
                    // An existing, available PIN starts the change flow; pinResultPending stays
                    // true while the wallet is observed again.
                    response.available -> {
                        activity.viewModel.pinStatus = PinStatus.CHANGE
                        activity.pinResultPending = true
                        activity.viewModel.observeWallet()
                    }
                    else -> {
                        activity.viewModel.pinStatus = PinStatus.LOCKED
                        // Both phone verification launches use request code 501. They differ by
                        // the PinStatus given to the intent, and the register launch passes none.
                        activity.startActivityForResult(WalletVerifyPhoneActivity.createIntent(activity, PinStatus.LOCKED), 501)
                    }
                }
                else -> {
                    activity.viewModel.pinStatus = PinStatus.REGISTER
                    activity.startActivityForResult(WalletVerifyPhoneActivity.createIntent(activity), 501)
                }
            }
        }
    }
}
