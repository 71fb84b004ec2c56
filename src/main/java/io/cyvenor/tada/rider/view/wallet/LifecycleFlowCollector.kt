/*
 * Feeds each PagingData from the view model's history flow into the list adapter while the owner
 * is at least in the given state; a newer emission cancels the older one's submission.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal class LifecycleFlowCollector(private val lifecycleOwner: LifecycleOwner, private val state: Lifecycle.State, private val activity: WalletActivity) {

    suspend operator fun invoke() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            activity.viewModel.historyPagingFlow.collectLatest(activity.listAdapter::submitData)
        }
    }
}
