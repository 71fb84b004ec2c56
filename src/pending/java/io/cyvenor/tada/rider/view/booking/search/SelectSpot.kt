package io.cyvenor.tada.rider.view.booking.search

import com.prisania.easiway.ewsharedlibrary.Models.SpotType
import io.cyvenor.tada.rider.model.selectedPlaceWithSpot
import kotlinx.coroutines.flow.update

/**
 * Selects the saved Home/Office spot, or stores the spot type when no spot is saved.
 *
 * @param type Home or Office
 */
internal fun SearchViewModel.selectSpot(type: SpotType) {
    val spotWithSpot = when (type) {
        SpotType.HOME -> preference.homeSpot
        SpotType.OFFICE -> preference.officeSpot
        else -> null
    }

    // Without a saved spot, or for any other type, only the requested type is stored in UI state.
    spotWithSpot?.let { spot ->
        val selected = selectedPlaceWithSpot(spot)
        applySelectedPlaceWithCallback(selected) {
            handleSelectedPlaceOf(selected)
            // Listeners are notified only when a search place type is set.
            uiState.value.searchPlaceType?.let { notifySelectionChanged(it, selected) }
        }
    } ?: mutableUiState.update { it.copy(spotType = type) }

}
