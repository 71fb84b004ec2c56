package app.location.search

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.place.PlaceType
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import poi.PoiReportType

/**
 * The location sheet as the picker's map screen places it: the list of nearby locations is open
 * while there are some to show, a confirm goes through only while [isButtonEnabled], and each
 * layout reports the sheet's size in dp through [onSizeChanged].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LocationSearchSheetEntry(
    modifier: Modifier = Modifier,
    onSizeChanged: (height: Float) -> Unit,
    onHeadItemClicked: () -> Unit,
    searchPlaceType: SearchPlaceType,
    selectedLocation: LocationInfoModel?,
    LocationModel: PlaceType,
    availableLocations: List<Any>,
    onAvailableLocationItemClicked: (item: LocationInfoModel) -> Unit,
    isButtonEnabled: Boolean,
    isSubLocationListVisible: Boolean,
    onConfirm: (LocationInfoModel) -> Unit,
) {
    LocationSearchSheet(
        modifier = modifier,
        onSizeChanged = { size -> onSizeChanged(size.top.value) },
        onHeadItemClicked = onHeadItemClicked,
        searchPlaceType = searchPlaceType,
        model = selectedLocation,
        locationType = LocationModel,
        availableLocations = availableLocations.filterIsInstance<LocationInfoModel>(),
        onAvailableLocationItemClicked = onAvailableLocationItemClicked,
        isKeyboardVisible = WindowInsets.isImeVisible,
        isExpanded = isSubLocationListVisible,
        onConfirm = { location -> if (isButtonEnabled) onConfirm(location) },
    )
}

/** The sheet's head: the chosen location, lifted above the list while it is open. */
@Composable
internal fun LocationSearchSheetEntry_Item(
    isExpanded: Boolean,
    searchPlaceType: SearchPlaceType,
    model: LocationInfoModel?,
    onHeadItemClicked: () -> Unit,
) = LocationItem(
    highlighted = isExpanded,
    searchPlaceType = searchPlaceType,
    model = model,
    onClicked = onHeadItemClicked,
)

/**
 * The sheet's confirm button, labelled for the kind of place picked and lifted while the list is
 * open; it is off while the keyboard is up.
 */
@Composable
internal fun LocationSearchSheetUpdate_Button(
    isExpanded: Boolean,
    locationType: PlaceType,
    searchPlaceType: SearchPlaceType,
    isKeyboardVisible: Boolean,
    onClick: () -> Unit,
) = SearchPlaceButton(
    highlighted = isExpanded,
    placeType = PoiReportType.of(locationType),
    searchPlaceType = searchPlaceType,
    enabled = !isKeyboardVisible,
    onConfirm = onClick,
)

/** One row of the sheet's list, in the form the sheet draws it (named arguments only). */
@Composable
internal fun LocationInfoItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    model: LocationInfoModel,
    onAvailableItemClicked: (model: LocationInfoModel) -> Unit,
) = LocationInfoItem(
    modifier = modifier,
    locationInfo = model,
    isSelected = isSelected,
    onClick = onAvailableItemClicked,
)
