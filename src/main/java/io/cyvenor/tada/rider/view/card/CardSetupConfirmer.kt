package io.cyvenor.tada.rider.view.card

import androidx.activity.ComponentActivity
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult

/**
 * Stripe SetupIntent confirmation wrapper.
 *
 * Registers for the Stripe SDK result and forwards the outcome to the
 * callback along with the id of the setup intent being confirmed.
 */
class CardSetupConfirmer(
    activity: ComponentActivity,
    publishableKey: String,
    stripeAccountId: String?,
    callback: SetupResultCallback
) {
    interface SetupResultCallback {
        fun onResult(result: PaymentResult, setupIntentId: String?)
    }

    /** The callback as a function, as CardAddActivity hands it its onPaymentResult. */
    constructor(
        activity: ComponentActivity,
        publishableKey: String,
        stripeAccountId: String?,
        callback: (PaymentResult, String?) -> Unit
    ) : this(activity, publishableKey, stripeAccountId, object : SetupResultCallback {
        override fun onResult(result: PaymentResult, setupIntentId: String?) = callback(result, setupIntentId)
    })

    private var pendingSetupIntentId: String? = null

    /**
     * Built at construction because it registers for an activity result, which the activity allows
     * only before it starts.
     */
    private val paymentLauncher = PaymentLauncher.create(
        activity,
        publishableKey,
        stripeAccountId
    ) { result ->
        callback.onResult(result, pendingSetupIntentId)
    }

    fun confirmSetupIntent(params: ConfirmSetupIntentParams, setupIntentId: String) {
        // Set before confirm so the result callback reports this intent's id; a second call before
        // the result arrives overwrites it.
        pendingSetupIntentId = setupIntentId
        paymentLauncher.confirm(params)
    }
}
