/*
 * Derives the expiry state from the given card payment UI state.
 */
package io.cyvenor.tada.rider.view.pay

internal class ValidateSuspend {
    suspend fun invokeWith(state: CardPaymentUiState) = state.expiryState()
}
