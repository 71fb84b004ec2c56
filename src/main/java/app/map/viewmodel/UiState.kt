/*
 * Holds map screen UI flags; the my-location button starts visible.
 */
package app.map.viewmodel

data class UiState(
    val isMyLocationButtonVisible: Boolean = true,
)
