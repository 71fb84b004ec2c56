/*
 * Screen state: place rows, a loading flag and the optional clicked selection, all empty by
 * default.
 */
package app.airplane

import io.cyvenor.tada.rider.view.airplane.SelectionResult

data class UiState(
    val list: List<PlaceUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val clickedPlace: SelectionResult? = null
)
