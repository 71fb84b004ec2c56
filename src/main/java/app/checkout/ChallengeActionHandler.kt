/*
 * Runs one Adyen 3DS2 action and passes its outcome to two callbacks. On construction it gets a
 * component from the provider with the 3DS2 configuration and hands it the action at once. It then
 * subscribes result and error observers bound to lifecycleOwner. The hosting screen must pass
 * returning intents to handleIntent, which forwards only those whose data starts with returnUrl.
 * After remove, the component reference is null, so later intents are dropped.
 */
package app.checkout

import com.adyen.checkout.adyen3ds2.Adyen3DS2Component as ChallengeComponent

import androidx.activity.ComponentActivity as ComponentOwner

import android.app.Activity
import android.app.Application
import android.content.Intent

import androidx.lifecycle.LifecycleOwner

import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action

import io.cyvenor.tada.rider.view.pay.PaymentActionHandler

class ChallengeActionHandler(
    configurationProvider: ConfigurationProvider,
    private val action: Action,
    owner: ComponentOwner,
    application: Application,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity,
    private val returnUrl: String,
    private val onVerifyDetailReceived: (detail: ActionComponentData) -> Unit,
    private val onErrorReceived: (message: String) -> Unit
) : PaymentActionHandler {
    private var challengeComponent: ChallengeComponent? = null

    init {
        challengeComponent = ChallengeComponent.PROVIDER.get(
            owner,
            application,
            configurationProvider.getAdyen3DS2Configuration()
        )
        // The non-null assertions hold because the component was assigned on the line before.
        challengeComponent!!.handleAction(
            activity,
            action
        )
        challengeComponent!!.observe(lifecycleOwner) { verify_detail ->
            onVerifyDetailReceived(verify_detail)
        }
        // Only two errors reach onErrorReceived: a cause message equal to "Invalid
        // challengeParameters.", or an error message containing "No value for messageType". A null
        // cause skips to the second test, and every other error is dropped.
        challengeComponent!!.observeErrors(lifecycleOwner) { error ->
            if (error.exception.cause?.message == "Invalid challengeParameters.") {
                onErrorReceived("Invalid challengeParameters.")
            } else if (error.errorMessage.contains("No value for messageType")) {
                onErrorReceived("No value for messageType")
            }
        }
    }

    override fun handleIntent(intent: Intent?) {
        if(intent?.data?.toString()?.startsWith(returnUrl) == true) {
            challengeComponent?.handleIntent(intent)
        }
    }

    /**
     * Clears only this reference, which makes handleIntent do nothing afterwards.
     */
    override fun remove() {
        challengeComponent = null
    }
    companion object
}
