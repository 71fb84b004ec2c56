/*
 * Holds the picker's UI flags; the my-location button starts visible.
 */
package location.search

data class UiState(
    val isMyLocationButtonVisible: Boolean = true
)
