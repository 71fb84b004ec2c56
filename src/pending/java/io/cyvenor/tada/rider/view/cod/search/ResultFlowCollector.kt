/*
 * Runs search results through LocationSearchFlow and cancels the inner flow of any superseded
 * result. It filters consecutive duplicates and collects the rest with SpotIconCollector.
 */
package io.cyvenor.tada.rider.view.cod.search

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

class ResultFlowCollector(
    private val activity: ChangeOfDestinationSearchActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.searchResults
            .flatMapLatest(LocationSearchFlow())
            .distinctUntilChanged()
            .collect(SpotIconCollector(activity))
    }
}
