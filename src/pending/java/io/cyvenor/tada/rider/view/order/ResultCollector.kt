/*
 * Handles payment UI states collected from a flow. Any state other than Success is dropped.
 * Success hides the progress indicator and passes the currently selected item and the payment
 * result to the activity.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val activity: PaymentMethodActivity
) : FlowCollector<PaymentUiState> {
    suspend fun handleResult(state: PaymentUiState) {
        if (state !is PaymentUiState.Success) return

        PaymentMethodActivity.getProgressOf(activity)?.hideProgress()
        PaymentMethodActivity.handlePaymentResultOf(activity, PaymentMethodActivity.getSelectedItem(activity), state.result)
    }

    override suspend fun emit(value: PaymentUiState) {
        handleResult(value)
    }
}
