package ui

import io.cyvenor.tada.rider.view.spot.favoritespots.SpotListItem

/**
 * The rows of the favourite spots list, and the row the rider picked, until the screen has
 * handled it.
 */
data class FavoriteSpotsUiState(
    val items: List<SpotListItem> = emptyList(),
    val selectedItem: SpotListItem? = null,
)
