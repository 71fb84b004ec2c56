/*
 * Converts the location select UI state into the bottom sheet's view state through toViewState.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import app.location10.BottomLocationUiState

internal class ViewStateMapper {
    suspend operator fun invoke(it: LocationSelectUiState): BottomLocationUiState {
        return it.toViewState()
    }
}
