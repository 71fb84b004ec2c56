/*
 * Passes discountState values to a DiscountBadgeUpdater, and a newer value cancels any handling
 * still running.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.flow.collectLatest

class DiscountStateCollector(private val activity: MapActivity) {
    suspend fun collect() {
        activity.viewModel.discountState.collectLatest(DiscountBadgeUpdater(activity))
    }
}
