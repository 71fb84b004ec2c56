/*
 * Turns a spot into a selected place and selects it. The callback records the place and applies it
 * to the focused field.
 */
package app.place3

import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceWithSpot
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

internal suspend fun PlaceSearchViewModel.selectSpot(spot: SpotModel) {
    val place = spot.selectedPlaceWithSpot()
    selectPlaceWithCallback(place) { onPlaceSelected(place) }
}

private fun PlaceSearchViewModel.onPlaceSelected(place: SelectedPlace) {
    trackSelectedPlace(place)
    // With no focused field, the place is tracked but not applied.
    val focusedType = searchStateFlow.value.searchPlaceType ?: return
    applySelectedPlace(focusedType, place)
}
