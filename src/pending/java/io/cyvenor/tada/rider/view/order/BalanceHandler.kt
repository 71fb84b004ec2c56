/*
 * Adds a wallet intent to the list adapter obtained from the activity. The intent is built from
 * the activity's context and the given balance, and a null balance is passed on unchanged.
 */
package io.cyvenor.tada.rider.view.order

import io.cyvenor.tada.rider.view.wallet.WalletActivity

internal class BalanceHandler(
    private val activity: PaymentMethodActivity
) {
    suspend fun invokeBalance(balance: Double?) {
        PaymentMethodActivity.createListAdapter(activity).add(
            WalletActivity.createIntent(activity.asContext(), balance)
        )
    }
}
