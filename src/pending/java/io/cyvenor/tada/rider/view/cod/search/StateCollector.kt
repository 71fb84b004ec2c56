/*
 * Collects the view model's search state with ShowMessageSuspend. collectLatest cancels an
 * unfinished handler when a newer state arrives.
 */
package io.cyvenor.tada.rider.view.cod.search

import kotlinx.coroutines.flow.collectLatest

class StateCollector(
    private val activity: ChangeOfDestinationSearchActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.searchState.collectLatest(ShowMessageSuspend(activity))
    }
}
