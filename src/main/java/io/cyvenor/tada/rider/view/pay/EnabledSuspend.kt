/*
 * Reports whether the card payment UI state counts as complete.
 */
package io.cyvenor.tada.rider.view.pay

internal class EnabledSuspend {
    suspend fun invokeWith(state: CardPaymentUiState): Boolean = state.isComplete()
}
