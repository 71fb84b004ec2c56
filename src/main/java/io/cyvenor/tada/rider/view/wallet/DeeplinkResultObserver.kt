/*
 * Observes a top-up deeplink request and makes two passes over the same value. The first pass runs
 * only when loading is enabled and the owner resolves to a BaseRiderActivity. It shows or
 * dismisses that activity's progress dialog and disables or re-enables the given views. The second
 * pass runs on a successful response whose description is exactly "success". It opens the AbaPay
 * deeplink, and falls back to the Play Store link when no app can handle the deeplink.
 */
package io.cyvenor.tada.rider.view.wallet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import resource.Resource
import resource.data2
import io.cyvenor.tada.rider.data.legacy.app.response.GetAbaPayTopUpDeeplinkResponse
import app.logging.Logger

internal class DeeplinkResultObserver(private val isLoadingEnabled: Boolean, private val owner: LifecycleOwner, private val views: Array<View>, private val activity: WalletActivity) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // An ActionEvent yields its unhandled Resource content; when it yields none, the event
        // object itself is used, which is not a Resource, so both passes skip it. A null value
        // returns at once.
        val unwrapped = (value as? ActionEvent<*>)?.contentIfNotHandled as? Resource<*> ?: value ?: return
        run {
            unwrapped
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
                        // Error and success both end the request, so the dialog closes and the
                        // views accept input again.
                        baseActivity.dismissProgressDialog()
                        views.forEach { view ->
                            view.isEnabled = true
                        }
                    }
                    Resource.Loading -> {
                        baseActivity.showProgressDialog()
                        views.forEach { view ->
                            view.isEnabled = false
                        }
                    }
                }
            }
        }
        (unwrapped as? Resource<*>)?.let { resource ->
            when (resource) {
                is Resource.SuccessState<*> -> resource.data2 as GetAbaPayTopUpDeeplinkResponse
                else -> null
            }
        }?.takeIf { response ->
            response.description == "success"
        }?.let { response ->
            response.abapayDeeplink?.takeIf { deeplink ->
                deeplink.isNotBlank()
            }?.let { deeplink ->
                try {
                    // Only a non-blank deeplink is launched; a failed launch is caught below, and
                    // the Play Store link is opened only if it is also non-blank.
                    Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).let { intent ->

                        activity.startActivity(intent)
                    }
                }
                catch (e: ActivityNotFoundException) {

                    Logger.d(e)
                    // AbaPay アプリがインストールされていない場合
                    response.playStore?.takeIf { playStore ->
                        playStore.isNotBlank()
                    }?.let { playStore ->

                        // Google Play ページを開く
                        Intent(Intent.ACTION_VIEW, Uri.parse(playStore)).let { intent ->

                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
