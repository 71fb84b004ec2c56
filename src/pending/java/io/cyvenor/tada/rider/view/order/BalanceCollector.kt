/*
 * Collects the view model's balance flow and hands each value to a fresh BalanceHandler.
 * collectLatest cancels a handler that is still running when a newer balance arrives.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class BalanceCollector(
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        PaymentMethodActivity.viewModelOf(activity).balanceFlow()
            .collectLatest { balance ->
                BalanceHandler(activity).invokeBalance(balance)
            }
    }
}
