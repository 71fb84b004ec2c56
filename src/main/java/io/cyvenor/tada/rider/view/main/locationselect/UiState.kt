/*
 * Holds the location select screen's state and turns it into the bottom panel's state and the
 * pin's state. Both results depend on cameraMove. The pin mode reads the search type from param
 * rather than from searchPlaceType.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import app.location10.BottomLocationUiState
import app.location10.LocationPinUiModel
import app.location10.PickUpMode
import app.place.PlaceType
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import label.PlaceLabel

data class UiState(
    val myLocationButtonVisibility: Boolean = false,
    val cameraMove: Boolean = false,
    val searchPlaceType: SearchPlaceType = SearchPlaceType.PICKUP,
    val selectedLocationInfo: LocationInfoModel? = null,
    val locationType: PlaceType = PlaceType.PlaceTypeBasic,
    val availableLocations: List<PlaceType> = emptyList(),
    val subLocationListVisibility: Boolean = false,
    val isMapPaddingUpdated: Boolean = false,
    private val param: LocationSelectResultContract.Parameter? = null,
    val placeLabel: PlaceLabel? = null,
    val selectablePois: List<LocationInfoModel> = emptyList(),
    val hasNearByPois: Boolean = false,
    val isSearchCleared: Boolean = false
) {
    val selectedLocation: LocationInfoModel? get() = selectedLocationInfo

    // The nearby-area button shows while the selected place has nearby points to pick.
    val isNearbyAreaVisible: Boolean get() = hasNearByPois

    /**
     * buttonEnabled needs both a selection and a still camera, so either cameraMove being true or
     * a null selection disables it.
     */
    fun toViewState(): BottomLocationUiState {
        return BottomLocationUiState(
            searchPlaceType,
            selectedLocationInfo,
            locationType,
            availableLocations,
            subLocationListVisibility,
            buttonEnabled = !cameraMove && selectedLocationInfo != null,
        )
    }

    /**
     * Reads param's search type, not this state's searchPlaceType. POI_REPORT counts as pickup,
     * while a null param or any other type gives drop-off.
     */
    fun toPinState(): LocationPinUiModel {
        val pickUp = when (param?.searchPlaceType) {
            SearchPlaceType.PICKUP -> true
            SearchPlaceType.POI_REPORT -> true // pickup 동작과 동일
            else -> false
        }

        // For example, POI_REPORT with cameraMove true gives PickUpPressed, and a null param with
        // cameraMove false gives DropOff.
        val mode = if (pickUp) {
            if (cameraMove) PickUpMode.PickUpPressed else PickUpMode.PickUp
        } else {
            if (cameraMove) PickUpMode.DropOffPressed else PickUpMode.DropOff
        }

        return LocationPinUiModel(mode, isMapPaddingUpdated)
    }
}

/** The location select screen's state, as LocationSelectViewModel and its collectors name it. */
typealias LocationSelectUiState = UiState
