package io.cyvenor.tada.rider.view.order

/**
 * Reads the payment maintenance dialog content from the screen state.
 */
internal class PaymentStateFetcher : suspend (PaymentScreenState) -> DialogContent {
    override suspend fun invoke(state: PaymentScreenState): DialogContent {
        return state.paymentMaintenanceUiState
    }
}
