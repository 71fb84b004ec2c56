/*
 * Pairs a saved-place type with whether its button shows the edit icon.
 */
package ui.search

data class FavoriteUiModel(
    val type: SavedPlaceType,
    val isEditable: Boolean,
)
