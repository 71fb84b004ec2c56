/*
 * Immutable UI state holding the saved home and office spots, favourite spots, an expandable place
 * list, a COD status and two visibility flags.
 */
package app.ui.home

import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import place.selection.ExpandableItem

/**
 * Every field has a default, so UiState() alone gives empty lists, null spots, hidden flags and
 * CodStatus.CHANGING.
 */
data class UiState(
    val clearButtonVisibility: Boolean = false,
    val homeSpot: SpotModel? = null,
    val officeSpot: SpotModel? = null,
    val placeList: List<ExpandableItem> = emptyList(),
    val favoriteSpots: List<SpotModel> = emptyList(),
    val codStatus: CodStatus = CodStatus.CHANGING,
    val airportMenuIconVisibility: Boolean = false,
) {
    // The favourites under the name the search screen reads.
    val favoriteList: List<SpotModel> get() = favoriteSpots
}
