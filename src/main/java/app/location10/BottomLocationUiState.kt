/*
 * Holds the selected location, its search and place types, the offered locations, and flags for
 * sub-list visibility and the button's enabled state.
 */
package app.location10

import app.place.PlaceType
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

data class BottomLocationUiState(
    val searchPlaceType: SearchPlaceType,
    val selectedLocationInfo: LocationInfoModel?,
    val locationType: PlaceType,
    val availableLocations: List<Any>,
    val subLocationListVisibility: Boolean,
    val buttonEnabled: Boolean,
)
