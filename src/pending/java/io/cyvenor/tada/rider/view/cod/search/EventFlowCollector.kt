/*
 * Maps search results through IsEmptySuspend and switches to the inner flow of the newest result.
 * Only values that differ from the previous one reach ClearButtonVisibilityEmitter.
 */
package io.cyvenor.tada.rider.view.cod.search

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

class EventFlowCollector(
    private val activity: ChangeOfDestinationSearchActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.searchResults
            .flatMapLatest(IsEmptySuspend())
            .distinctUntilChanged()
            .collect(ClearButtonVisibilityEmitter(activity))
    }
}
