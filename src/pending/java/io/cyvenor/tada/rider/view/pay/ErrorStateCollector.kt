/*
 * Shows the invalid-expiry message on the card number field, and clears any error when the expiry
 * is valid or empty.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateCollector(private val activity: AddCardActivity) :
    FlowCollector<ExpiryState> {
    override suspend fun emit(value: ExpiryState) {
        when (value) {
            is ExpiryState.Invalid -> activity.binding.numberField.setError(value.stringRes)
            ExpiryState.Valid, ExpiryState.Empty -> activity.binding.numberField.clearError()
        }
    }
}
