/*
 * Turns each Boolean collected from a flow into the enabled state of the payment screen's pay
 * button, set through the activity's binding.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.FlowCollector

internal class PayButtonEnabledCollector(
    private val activity: PaymentMethodActivity
) : FlowCollector<Boolean> {
    suspend fun updatePayButtonEnabled(enabled: Boolean) {
        PaymentMethodActivity.getBindingOf(activity).payButton.isEnabled = enabled
    }

    override suspend fun emit(value: Boolean) {
        updatePayButtonEnabled(value)
    }
}
