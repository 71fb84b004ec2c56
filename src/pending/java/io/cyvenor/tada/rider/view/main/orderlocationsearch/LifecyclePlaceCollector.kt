package io.cyvenor.tada.rider.view.main.orderlocationsearch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the place flow while the owner's lifecycle is at least in the given state.
 */
class LifecyclePlaceCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val fragment: OrderLocationSearchFragment
) {
    suspend fun collect() {
        // Suspends until the lifecycle is destroyed, pausing collection whenever it falls below
        // state.
        owner.lifecycle.repeatOnLifecycle(state) {
            PlaceFlowCollector(fragment).collect()
        }
    }
}
