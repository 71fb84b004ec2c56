/*
 * Runs one Adyen redirect action and passes the returned details to onVerifyDetailReceived. On
 * construction it gets a RedirectComponent with the redirect configuration, starts the action
 * against activity and observes results on lifecycleOwner. Unlike ChallengeActionHandler, it
 * registers no error observer. The hosting screen must pass the returning intent to handleIntent,
 * which forwards it only when its data starts with returnUrl.
 */
package app.checkout

import androidx.activity.ComponentActivity as ComponentOwner

import android.app.Activity
import android.app.Application
import android.content.Intent

import androidx.lifecycle.LifecycleOwner

import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.redirect.RedirectComponent

import io.cyvenor.tada.rider.view.pay.PaymentActionHandler

class RedirectActionHandler(
    configurationProvider: ConfigurationProvider,
    private val action: Action,
    owner: ComponentOwner,
    application: Application,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity,
    private val returnUrl: String,
    private val onVerifyDetailReceived: (detail: ActionComponentData) -> Unit
) : PaymentActionHandler {
    private var redirectComponent: RedirectComponent? = null

    init {
        redirectComponent = RedirectComponent.PROVIDER.get(
            owner,
            application,
            configurationProvider.getRedirectConfiguration()
        )
        // The action starts as soon as the handler is constructed.
        redirectComponent!!.handleAction(
            activity,
            action
        )
        redirectComponent!!.observe(lifecycleOwner) { verify_detail ->
            onVerifyDetailReceived(verify_detail)
        }
    }

    /**
     * A null intent, null data or a different prefix forwards nothing.
     */
    override fun handleIntent(intent: Intent?) {
        if(intent?.data?.toString()?.startsWith(returnUrl) == true) {
            redirectComponent?.handleIntent(intent)
        }
    }

    /**
     * After this, handleIntent ignores all intents.
     */
    override fun remove() {
        redirectComponent = null
    }
}
