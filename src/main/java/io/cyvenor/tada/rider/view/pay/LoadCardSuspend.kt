/*
 * Reads the card number string out of the card payment UI state.
 */
package io.cyvenor.tada.rider.view.pay

internal class LoadCardSuspend {
    suspend fun invokeWith(state: CardPaymentUiState): String = state.cardNum
}
