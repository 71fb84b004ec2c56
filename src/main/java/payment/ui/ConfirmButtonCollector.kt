/*
 * Receives Boolean values from a flow and shows or hides the dialog's confirm button for each one.
 */
package payment.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that shows or hides the confirm button.
 */
internal class ConfirmButtonCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(dialog) {
            setConfirmButtonVisible(value)
        }
    }
}

private fun PaymentMethodDialog.setConfirmButtonVisible(isVisible: Boolean) {
    // Hiding uses GONE, so the button also leaves the layout.
    binding.confirmButton.visibility = if (isVisible) View.VISIBLE else View.GONE
}
