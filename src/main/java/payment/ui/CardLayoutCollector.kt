/*
 * Receives Boolean values from a flow and shows or hides the dialog's card number layout for each
 * one.
 */
package payment.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that shows or hides the card number layout.
 */
internal class CardLayoutCollector(
    private val dialog: PaymentMethodDialog
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(dialog) {
            setCardNumberVisible(value)
        }
    }
}

private fun PaymentMethodDialog.setCardNumberVisible(isVisible: Boolean) {
    // False maps to GONE rather than INVISIBLE, so the hidden layout gives up its space.
    binding.cardNumberLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
}
