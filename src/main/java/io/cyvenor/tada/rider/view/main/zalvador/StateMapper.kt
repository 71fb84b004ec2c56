/*
 * Returns a UI state's mission panel state, or null for a null state.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import fq.ZalvaDorUiState as IdleUiState

internal class StateMapper {
    suspend fun invokeWithState(uiState: IdleUiState?) = uiState?.missionPanelState()
}
