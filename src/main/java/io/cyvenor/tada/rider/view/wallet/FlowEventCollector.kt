/*
 * Collects the view model's terms state, passing each value together with the activity to
 * MessageDialogShower.
 */
package io.cyvenor.tada.rider.view.wallet

import kotlinx.coroutines.flow.collectLatest

internal class FlowEventCollector(private val activity: WalletActivity) {
    suspend operator fun invoke() {
        activity.viewModel.termsState.collectLatest { MessageDialogShower(activity, it) }
    }
}
