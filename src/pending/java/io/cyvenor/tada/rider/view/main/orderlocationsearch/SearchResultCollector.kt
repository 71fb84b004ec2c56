/*
 * Feeds every search result from the view model into AutocompleteUpdater with plain collect, so
 * each result is handled fully and in order.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchFragment.AutocompleteUpdater

/**
 * Collects the view model's search results into [AutocompleteUpdater].
 */
class SearchResultCollector(
    private val fragment: OrderLocationSearchFragment
) {
    suspend fun collect() {
        fragment.viewModel.searchResults().collect(AutocompleteUpdater(fragment))
    }
}
