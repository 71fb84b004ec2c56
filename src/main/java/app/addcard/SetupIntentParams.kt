/*
 * Pairs a setup intent id with the Stripe parameters used to confirm it.
 */
package app.addcard

import com.stripe.android.model.ConfirmSetupIntentParams

data class SetupIntentParams(
    val setupIntentId: String,
    val confirmSetupIntentParams: ConfirmSetupIntentParams
)
