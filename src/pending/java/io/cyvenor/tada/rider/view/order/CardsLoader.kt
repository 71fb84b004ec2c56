/*
 * Returns the cards held in a screen state, typed as whatever getCards returns.
 */
package io.cyvenor.tada.rider.view.order

internal class CardsLoader {
    suspend fun invokeCards(screenState: PaymentScreenState) =
        screenState.getCards()
}
