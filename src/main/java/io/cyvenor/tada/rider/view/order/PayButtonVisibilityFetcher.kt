package io.cyvenor.tada.rider.view.order

/**
 * Reads whether the pay button is shown from the screen state.
 */
internal class PayButtonVisibilityFetcher : suspend (PaymentScreenState) -> Boolean {
    override suspend fun invoke(state: PaymentScreenState): Boolean {
        return state.isPayVisible
    }
}
