/*
 * A public factory hands out a private collector type; each event it receives is read through a
 * local alias property and handled by one dialog extension.
 */
package payment.ui

import kotlinx.coroutines.flow.FlowCollector
import payment.ui.EventDeletePaymentRefreshMethodList as DeletePaymentRefreshMethodListEvent

/**
 * Dismisses the dialog and hands the event's payment method and default flag
 * to the dialog's result callback.
 */
internal fun dismissCollector(dialog: PaymentMethodDialog): FlowCollector<DeletePaymentRefreshMethodListEvent> = DismissCollector(dialog)

/**
 * Exposes the event's pm under a readable name for the handler below.
 */
private val DeletePaymentRefreshMethodListEvent.paymentMethod get() = pm

private class DismissCollector(
    private val dialog: PaymentMethodDialog
) : FlowCollector<DeletePaymentRefreshMethodListEvent> {
    override suspend fun emit(event: DeletePaymentRefreshMethodListEvent) {
        with(dialog) {
            handleDismiss(event)
        }
    }
}

private suspend fun PaymentMethodDialog.handleDismiss(event: DeletePaymentRefreshMethodListEvent) {
    // dismiss is called before the callback, so the callback runs after dismissal has been
    // requested.
    dismiss()
    onResult(event.paymentMethod, event.isDefaultPaymentChecked)
}
