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
        // Any CardAction other than Redirect or Challenge gives null, so callers must handle the
        // case where there is no handler. Both handlers receive returnUrl and
        // onVerifyDetailReceived, but only ChallengeActionHandler is given onErrorReceived. Errors
        // from a redirect never reach that callback through this factory.
        fun create(
            cardAction: CardAction,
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
                is CardAction.Redirect -> RedirectActionHandler(
                    configurationProvider,
                    cardAction.action,
                    owner,
                    application,
                    lifecycleOwner,
                    activity,
                    returnUrl,
                    onVerifyDetailReceived
                )
                is CardAction.Challenge -> ChallengeActionHandler(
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
