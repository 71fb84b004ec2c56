package io.cyvenor.tada.rider.view.main.orderlocationsearch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects search results while the owner's lifecycle is at least in the given state.
 */
class ViewLifecycleSearchCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val fragment: OrderLocationSearchFragment
) {
    suspend fun collect() {
        // The block is cancelled when the lifecycle drops below state and starts again on
        // re-entry.
        owner.lifecycle.repeatOnLifecycle(state) {
            SearchResultCollector(fragment).collect()
        }
    }
}
