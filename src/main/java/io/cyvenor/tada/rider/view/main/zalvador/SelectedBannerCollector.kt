/*
 * Sends each UI state to UiStateHandler, cancelling work for a state once a newer one arrives.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import kotlinx.coroutines.flow.collectLatest

class SelectedBannerCollector(private val fragment: ZalvaDorFragment) {
    suspend fun collectUiState() =
        fragment.getZalvaDorViewModel().uiState.collectLatest(UiStateHandler(fragment)::invokeWithState)
}
