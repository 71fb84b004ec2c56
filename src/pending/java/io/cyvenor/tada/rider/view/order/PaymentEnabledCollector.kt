/*
 * Turns each emitted Boolean into the content of the activity's compose view: true shows the
 * feature-available confirm dialog, false sets empty content, so a dialog left from an earlier
 * true disappears.
 */
package io.cyvenor.tada.rider.view.order

import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector
import app.ui2.ConfirmDialog

internal class PaymentEnabledCollector(private val activity: PaymentMethodActivity) : FlowCollector<Boolean> {

    override suspend fun emit(enabled: Boolean) {
        collectState(enabled)
    }

    private suspend fun collectState(enabled: Boolean) {
        with(PaymentMethodActivity.getBindingOf(activity).composeView) {
            setContent {
                if (enabled) {
                    // The confirm lambda looks up the view model only when the user confirms.
                    ConfirmDialog(
                        titleText = activity.getString(R.string.feature_available),
                        messageText = activity.getString(R.string.payment_card_create),
                        confirmText = activity.getString(R.string.button_confirm),
                        onConfirm = { PaymentMethodActivity.viewModelOf(activity).onPaymentCardFeatureAvailable() },
                    )
                }
            }
        }
    }

}
