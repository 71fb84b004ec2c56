package payment.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that shows the label for a string resource id.
 */
internal class LabelResIdCollector(
    private val dialog: PaymentMethodDialog
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        with(dialog) {
            showLabel(value)
        }
    }
}

private fun PaymentMethodDialog.showLabel(resId: Int) {
    // Uses the dialog's own getString, whereas error text resolves through parent.
    binding.label.text = getString(resId)
}
