package io.cyvenor.tada.rider.view.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.checkout.ChallengeActionHandler
import app.checkout.ConfigurationProvider
import app.checkout.RedirectActionHandler
import com.adyen.checkout.components.ActionComponentData
import androidx.activity.ComponentActivity as ComponentOwner
import kotlin.String

interface PaymentActionHandler {
    fun handleIntent(intent: Intent?)

    fun remove()

    companion object {
        /** The factory under the name the add-card screen reaches it by. */
        val FACTORY: Factory get() = Factory

        // Any PaymentAction other than Redirect or ThreeDS2 gives null, so callers must handle the
        // case where there is no handler. Both handlers receive returnUrl and
        // onVerifyDetailReceived, but only ChallengeActionHandler is given onErrorReceived. Errors
        // from a redirect never reach that callback through this factory.
        fun create(
            cardAction: PaymentAction,
            configurationProvider: ConfigurationProvider,
            owner: ComponentOwner,
            application: Application,
            lifecycleOwner: LifecycleOwner,
            activity: Activity,
            returnUrl: String,
            onVerifyDetailReceived: (ActionComponentData) -> Unit,
            onErrorReceived: (String) -> Unit,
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

    /** [create] under the parameter names the add-card screen passes. */
    object Factory {
        fun create(
            cardAction: PaymentAction,
            configurationProvider: ConfigurationProvider,
            owner: ComponentOwner,
            application: Application,
            lifecycleOwner: LifecycleOwner,
            activity: Activity,
            handleDeepLink: String,
            detailsCallback: (ActionComponentData) -> Unit,
            errorCallback: (String) -> Unit,
        ): PaymentActionHandler? = PaymentActionHandler.create(
            cardAction, configurationProvider, owner, application, lifecycleOwner, activity,
            handleDeepLink, detailsCallback, errorCallback,
        )
    }
}
