/*
 * Observes a request result and toggles the progress dialog and views for a BaseRiderActivity
 * owner. It calls the activity's loadWallet once the result is a SUCCESS that carries data.
 */
package io.cyvenor.tada.rider.view.wallet

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import app.resource2.ResourceStatus

internal class LoadingResultObserver(private val isLoadingEnabled: Boolean, private val owner: LifecycleOwner, private val views: Array<View>, private val activity: WalletActivity) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // The unwrapped Resource is kept in result so both passes read the same value; a null
        // value returns before either pass runs.
        val result = run {
            (value as? ActionEvent<*>)?.contentIfNotHandled as? Resource<*> ?: value ?: return
        }
        result.let { content ->
            (content as? Resource<*>)?.takeIf { isLoadingEnabled }
        }?.let { resource ->
            when (owner) {
                is BaseRiderActivity -> owner
                is Fragment -> owner.activity as? BaseRiderActivity
                else -> null
            }?.let { baseActivity ->
                when (resource) {
                    is Resource.SuccessState,
                    is Resource.ErrorState -> {
                        baseActivity.dismissProgressDialog()
                        views.forEach { view ->
                            view.isEnabled = true
                        }
                    }
                    // Loading shows the dialog and blocks the views until a success or an error
                    // arrives.
                    Resource.LoadingState -> {
                        baseActivity.showProgressDialog()
                        views.forEach { view ->
                            view.isEnabled = false
                        }
                    }
                }
            }
        }
        (result as? Resource<*>)
            ?.takeIf { resource -> resource.status == ResourceStatus.SUCCESS && resource.data != null }?.let {
                // 成功した場合は再表示する
                activity.loadWallet()
            }
    }
}
