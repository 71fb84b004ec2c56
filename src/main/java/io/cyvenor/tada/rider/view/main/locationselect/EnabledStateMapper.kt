/*
 * Derives the enabled flag only from the UI state's isNearbyAreaVisible.
 */
package io.cyvenor.tada.rider.view.main.locationselect

internal class EnabledStateMapper {
    suspend operator fun invoke(uiState: LocationSelectUiState): Boolean {
        return uiState.isNearbyAreaVisible
    }
}
