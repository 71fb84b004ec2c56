package io.cyvenor.tada.rider.view.main.orderlocationsearch

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's order location state into [PlaceStateApplier].
 */
class FragmentPlaceFlowCollector(
    private val fragment: OrderLocationSearchFragment
) {
    suspend fun collect() {
        // A newer state cancels an apply of the previous state that has not finished.
        fragment.viewModel.orderLocationState().collectLatest(PlaceStateApplier(fragment))
    }
}
