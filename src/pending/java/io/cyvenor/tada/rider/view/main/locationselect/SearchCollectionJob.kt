/*
 * Passes search results through SearchFilterTransform, skips a filtered value equal to the
 * previous one, and hands the rest to SearchResultCollector. Both Latest operators drop stale work
 * when a newer value arrives.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

class SearchCollectionJob(private val locationSelect: LocationSelectFragment) {

    suspend operator fun invoke() {
        locationSelect.viewModel.searchResults
                .mapLatest(SearchFilterTransform())
                .distinctUntilChanged()
                .collectLatest(SearchResultCollector(locationSelect))
    }
}
