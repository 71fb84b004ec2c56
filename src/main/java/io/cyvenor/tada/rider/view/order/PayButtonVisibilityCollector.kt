/*
 * Each Boolean collected from a flow decides whether the payment screen's pay button is shown.
 * With isVisible, false hides the view as GONE, so it also takes up no space in the layout.
 */
package io.cyvenor.tada.rider.view.order

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal class PayButtonVisibilityCollector(
    private val activity: PaymentMethodActivity
) : FlowCollector<Boolean> {
    suspend fun updatePayButtonVisibility(visible: Boolean) {
        PaymentMethodActivity.getBindingOf(activity).payButton.isVisible = visible
    }

    override suspend fun emit(value: Boolean) {
        updatePayButtonVisibility(value)
    }
}
