/*
 * Reads the list of add-card options from a screen state; the result may be null.
 */
package io.cyvenor.tada.rider.view.order

import io.cyvenor.tada.rider.model.region.AddCardOptionDto

internal class CardOptionsFetcher {
    suspend fun invokeFetch(screenState: PaymentScreenState): List<AddCardOptionDto>? =
        screenState.getCardMenuList()
}
