/*
 * Extracts the card view state held in the card payment UI state.
 */
package io.cyvenor.tada.rider.view.pay

internal class ObserveSuspend {
    suspend fun invokeWith(state: CardPaymentUiState): CardViewState = state.cardViewUiState
}
