/*
 * Returns the data held in a screen state, typed as whatever getData returns.
 */
package io.cyvenor.tada.rider.view.order

internal class DataFetcher {
    suspend fun invokeData(screenState: PaymentScreenState) =
        screenState.getData()
}
