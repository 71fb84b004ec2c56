/*
 * Maps each UI state through StateMapper, drops consecutive equal results, and hands new results
 * to ComposeContentSetter; a newer state cancels unfinished mapping or setting.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

class MappedFlowCollector(private val fragment: ZalvaDorFragment) {
    suspend fun collectContent() =
        fragment.getZalvaDorViewModel().uiState.mapLatest(StateMapper()::invokeWithState)
            .distinctUntilChanged().collectLatest(ComposeContentSetter(fragment)::invoke)
}
