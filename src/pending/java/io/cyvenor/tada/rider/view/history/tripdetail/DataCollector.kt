/*
 * Sends the non-blank S0 values to TitleUpdater; collectLatest cancels an unfinished update when a
 * newer value arrives.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.collectLatest

internal class DataCollector(
    private val activity: TripDetailActivity
) {
    suspend fun collect() {
        NonBlankFlow(activity.viewModel.S0())
            .collectLatest(TitleUpdater(activity)::emit)
    }
}
