package app.places.ui2

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * The favourite locations search: the keyword typed, the results with their saved spot types,
 * and the location chosen from them.
 */
data class UiState(
    val keyword: String = "",
    val locations: List<LocationItemModel> = emptyList(),
    val selectedLocation: SelectedLocation = SelectedLocation.None,
)

/**
 * None until a result is chosen; Selected carries the resolved location, or null when the choice
 * had no index.
 */
sealed interface SelectedLocation {
    object None : SelectedLocation

    data class Selected(val location: LocationInfoModel?) : SelectedLocation
}
