/*
 * Receives Boolean values from a flow and shows or hides the dialog's delete icon, using GONE when
 * hidden so it takes no layout space.
 */
package payment.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that shows or hides the delete icon.
 */
private class DeleteIconCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(dialog) {
            setDeleteIconVisible(value)
        }
    }
}

private fun PaymentMethodDialog.setDeleteIconVisible(isVisible: Boolean) {
    binding.deleteIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
}
