/*
 * Converts the card payment UI state into its card model form.
 */
package io.cyvenor.tada.rider.view.pay

internal class ResolveSuspend {
    suspend fun invokeWith(state: CardPaymentUiState) = state.toCardModel()
}
