/*
 * Forwards each value of the view model's place flow to an AirportVisibilityCollector, and
 * collectLatest cancels a handler still running when a newer value arrives.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import kotlinx.coroutines.flow.collectLatest
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchFragment.AirportVisibilityCollector

/**
 * Collects the view model's place flow into [AirportVisibilityCollector].
 */
class PlaceFlowCollector(
    private val fragment: OrderLocationSearchFragment
) {
    suspend fun collect() {
        fragment.viewModel.placeFlow().collectLatest(AirportVisibilityCollector(fragment))
    }
}
