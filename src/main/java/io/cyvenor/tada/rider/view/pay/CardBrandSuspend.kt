/*
 * Maps a card payment UI state to the icon resource of its card brand.
 */
package io.cyvenor.tada.rider.view.pay

internal class CardBrandSuspend {
    suspend fun invokeWith(state: CardPaymentUiState): Int = state.cardBrand().brandIconRes()
}
