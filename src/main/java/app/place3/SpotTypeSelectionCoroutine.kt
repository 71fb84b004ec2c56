/*
 * Selects the saved home or office spot as a place. For any other type, or when nothing is saved,
 * it only records the spot type in the search state.
 */
package app.place3

import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceWithSpot
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType

internal suspend fun PlaceSearchViewModel.selectSpotType(spotType: SpotType) {
    // Only HOME and OFFICE have a stored spot, so every other type yields null.
    val savedSpot = when (spotType) {
        SpotType.HOME -> preference.getHomeSpot()
        SpotType.OFFICE -> preference.getOfficeSpot()
        else -> null
    }

    if (savedSpot != null) {
        val place = savedSpot.selectedPlaceWithSpot()
        selectPlaceWithCallback(place) { onSpotTypeSelected(place) }
    } else {
        // Retries the copy until compareAndSet succeeds, so a concurrent change between the read
        // and the write is not overwritten.
        while (true) {
            val oldState = searchState.value
            val newState = oldState.copy(spotType = spotType)
            if (!searchState.compareAndSet(oldState, newState)) continue
            break
        }
    }
}

private fun PlaceSearchViewModel.onSpotTypeSelected(place: SelectedPlace) {
    trackSelectedPlace(place)
    val focusedType = searchStateFlow.value.searchPlaceType ?: return
    applySelectedPlace(focusedType, place)
}
