package io.cyvenor.tada.rider.view.main.orderlocationsearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the order location state while the fragment's view lifecycle is at least in the given state.
 */
class FragmentLifecyclePlaceCollector(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val orderFragment: OrderLocationSearchFragment
) {
    suspend fun collect() {
        // Tied to the view lifecycle, so collection ends with the view; throws if the fragment has
        // no view.
        this.fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            FragmentPlaceFlowCollector(orderFragment).collect()
        }
    }
}
