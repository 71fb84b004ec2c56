/*
 * Suspending function object that picks the unavailable-gateway dialog state out of a screen
 * state.
 */
package io.cyvenor.tada.rider.view.order

internal class PaymentMethodsLoader : suspend (PaymentScreenState) -> GatewayDialogState {

    override suspend fun invoke(state: PaymentScreenState): GatewayDialogState {
        return state.unavailableGatewayDialogState
    }
}
