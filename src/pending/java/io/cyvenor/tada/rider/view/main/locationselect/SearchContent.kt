/*
 * Draws a LocationSearchSheet from one BottomLocationUiState snapshot. The snapshot's fields
 * become the sheet's inputs, and the sheet's events go to callback objects that act on the
 * fragment.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.compose.runtime.Composer
import app.location10.BottomLocationUiState
import app.location.search.LocationSearchSheet

internal class SearchContent(
    private val state: BottomLocationUiState,
    private val fragment: LocationSelectFragment
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Skip recomposition when the inputs are unchanged
        if ((index and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            LocationSearchSheet(
                onSelectMode = ModeSelectCallback(fragment),
                onClose = CloseCallback(fragment),
                searchPlaceType = state.searchPlaceType,
                selectedLocation = state.selectedLocation,
                locationType = state.locationType,
                availableLocations = state.availableLocations,
                onSelectAvailableLocation = AvailableLocationCallback(fragment),
                showBypass = state.showBypass,
                isValidLocationType = state.isValidLocationType,
                onSelect = LocationPickCallback(fragment),
                composer = composer
            )
        }
    }
}
