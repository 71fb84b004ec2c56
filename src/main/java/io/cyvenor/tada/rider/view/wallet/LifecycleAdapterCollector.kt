/*
 * Routes the list adapter's load states into a LoadStatesVisibilityCollector while the owner is at
 * least in the given lifecycle state; collection stops below that state and restarts on re-entry.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal class LifecycleAdapterCollector(private val lifecycleOwner: LifecycleOwner, private val state: Lifecycle.State, private val activity: WalletActivity) {

    suspend operator fun invoke() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            activity.listAdapter.loadStateFlow.collectLatest(LoadStatesVisibilityCollector(activity)::emit)
        }
    }
}
