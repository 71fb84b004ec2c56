package io.cyvenor.tada.rider.view.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.checkout.ChallengeActionHandler
import app.checkout.ConfigurationProvider
import app.checkout.RedirectActionHandler
import com.adyen.checkout.components.ActionComponentData

interface PaymentActionHandler {
    fun handleIntent(intent: Intent)

    fun remove()

    companion object {
        // Any PaymentAction other than Redirect or ThreeDS2 gives null, so callers must handle the
        // case where there is no handler. Both handlers receive returnUrl and
        // onVerifyDetailReceived, but only ChallengeActionHandler is given onErrorReceived. Errors
        // from a redirect never reach that callback through this factory.
        fun create(
            cardAction: PaymentAction,
            configurationProvider: ConfigurationProvider,
            owner: K1.f_2,
            application: Application,
            lifecycleOwner: LifecycleOwner,
            activity: Activity,
            returnUrl: String,
            onVerifyDetailReceived: (ActionComponentData) -> Unit,
            onErrorReceived: (CheckoutError) -> Unit,
        ): PaymentActionHandler? =
            when (cardAction) {
                is PaymentAction.Redirect -> RedirectActionHandler(
                    configurationProvider,
                    cardAction.action,
                    owner,
                    application,
                    lifecycleOwner,
                    activity,
                    returnUrl,
                    onVerifyDetailReceived
                )
                is PaymentAction.ThreeDS2 -> ChallengeActionHandler(
                    configurationProvider,
                    cardAction.action,
                    owner,
                    application,
                    lifecycleOwner,
                    activity,
                    returnUrl,
                    onVerifyDetailReceived,
                    onErrorReceived
                )
                else -> null
            }
    }
}
