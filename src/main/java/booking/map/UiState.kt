/*
 * Holds one immutable snapshot of the location-select map screen, with defaults that describe the
 * screen before any data arrives. Two computed properties build the bottom location list state and
 * the map pin model from the stored fields on each read. They always follow the current snapshot
 * and, being outside the constructor, are not part of the data class's equality.
 */
package booking.map

import app.booking.address.BookMapUiState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.main.locationselect.ImageState
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectState
import app.location10.BottomLocationUiState
import app.location10.ImageUiModel
import app.location10.LocationPinUiModel
import app.location10.PickUpMode
import app.place.PlaceType

data class UiState(
    val isMyLocationVisible: Boolean = false,
    val searchPlaceType: SearchPlaceType = SearchPlaceType.PICKUP,
    val selectedLocationInfo: LocationInfoModel? = null,
    val locationType: PlaceType = PlaceType.PlaceTypeBasic,
    val availableLocations: List<LocationInfoModel> = emptyList(),
    val subLocationListVisibility: Boolean = false,
    val isMapPaddingUpdated: Boolean = false,
    val param: BookingParameter.Location? = null,
    val mapUiState: BookMapUiState = BookMapUiState(),
    val imageUiModel: ImageUiModel? = null,
    val poiTypes: Map<*, *> = emptyMap<String, Boolean>(),
    val isEvAvailable: Boolean = false,
    val imageDialogState: ImageState = ImageState.Hide,
    val errorMessage: LocationSelectState? = null,
    val finishScreen: Boolean = false,
    val restrictedAreaEvent: RestrictedAreaEvent? = null,
    val isLoading: Boolean = false,
) {
    /**
     * The confirm button is enabled only when the camera is still and a location is selected; for
     * example, isCameraMoving false with a selection gives true, while moving the map disables it.
     */
    val buildLocationListState: BottomLocationUiState
        get() = BottomLocationUiState(
            searchPlaceType = searchPlaceType,
            selectedLocationInfo = selectedLocationInfo,
            locationType = locationType,
            availableLocations = availableLocations,
            subLocationListVisibility = subLocationListVisibility,
            buttonEnabled = !mapUiState.isCameraMoving && selectedLocationInfo != null
        )

    val buildPickUpModeState: LocationPinUiModel
        get() {
            // Mode reads param's searchPlaceType, not the top-level field: PICKUP and POI_REPORT
            // give pickup pins, and anything else, a null param included, gives drop-off; a moving
            // camera picks the Pressed variant, so a null param while moving gives DropOffPressed.
            val mode: PickUpMode =
                when (param?.searchPlaceType) {
                    SearchPlaceType.PICKUP,
                    SearchPlaceType.POI_REPORT,
                    ->
                        if (mapUiState.isCameraMoving) PickUpMode.PickUpPressed else PickUpMode.PickUp
                    else ->
                        if (mapUiState.isCameraMoving) PickUpMode.DropOffPressed else PickUpMode.DropOff
                }
            // The pin stays hidden until isMapPaddingUpdated is true.
            return LocationPinUiModel(
                type = mode,
                visible = isMapPaddingUpdated
            )
        }
}
