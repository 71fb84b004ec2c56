/*
 * Reads whether the pay action is visible from a screen state.
 */
package io.cyvenor.tada.rider.view.order

internal class BooleanFetcher {
    suspend fun invokeFlag(screenState: PaymentScreenState): Boolean =
        screenState.isPayVisible()
}
