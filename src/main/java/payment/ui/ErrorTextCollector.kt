package payment.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that shows the error text for a string resource id.
 */
private class ErrorTextCollector(
    private val dialog: PaymentMethodDialog
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        with(dialog) {
            showErrorText(value)
        }
    }
}

/**
 * A null resource id leaves the current error text unchanged.
 */
private fun PaymentMethodDialog.showErrorText(errorTextRes: Int?) {
    // The id is resolved through parent, not the dialog's own getString used by showLabel.
    errorTextRes?.let { binding.errorText.text = parent.getString(it) }
}
