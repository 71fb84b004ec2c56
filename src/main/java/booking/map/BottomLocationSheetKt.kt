/*
 * Lays out the location-picking screen as a back button plus a constraint layout in which the
 * search sheet is pinned to the bottom edge, a my-location button sits 16dp above the sheet's top
 * at the end side, and a nested area fills the space above the sheet with the animated pin and an
 * optional location image. Data arrives as BottomLocationUiState plus the pin and image models,
 * and every event is handed straight out through the callback parameters, so the composable keeps
 * no state of its own. The private extension properties at the end rename state fields to the
 * names the sheet call reads.
 */
package booking.map

import app.booking.address.TripRouteButton as MyLocationButton
import app.booking2.BackButton
import app.location.search.LocationImageButton
import app.location.search.LocationSearchSheetEntry
import app.location10.BottomLocationUiState
import app.location10.ImageUiModel
import app.location10.LocationPinUiModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import io.cyvenor.tada.common.models.LocationInfoModel

@Composable
internal fun BottomLocationSheet(
    bottomLocationUiState: BottomLocationUiState,
    pinUiModel: LocationPinUiModel,
    mapItem: ImageUiModel?,
    isRouteButtonVisible: Boolean,
    onBackClicked: () -> Unit,
    onSizeChanged: (height: Float) -> Unit,
    onHeadItemClicked: () -> Unit,
    onAvailableLocationItemClicked: (item: LocationInfoModel) -> Unit,
    onConfirm: (LocationInfoModel) -> Unit,
    onLocationImageClicked: (mapItem: ImageUiModel) -> Unit,
    onMyLocationClicked: () -> Unit,
) {
    BackButton(
        onBackClicked = onBackClicked,
    )

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        val (sheetView, myLocationButton, pinView) = createRefs()

        LocationSearchSheetEntry(
            modifier = Modifier.constrainAs(sheetView) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The sheet is anchored only at the bottom and both sides, so its height comes
                // from its content and it grows upward, and the other elements follow its top
                // edge.
                bottom.linkTo(parent.bottom)
            },
            onSizeChanged = onSizeChanged,
            onHeadItemClicked = onHeadItemClicked,
            searchPlaceType = bottomLocationUiState.searchPlaceType,
            selectedLocation = bottomLocationUiState.selectedLocation,
            LocationModel = bottomLocationUiState.locationModel,
            availableLocations = bottomLocationUiState.availableLocations,
            onAvailableLocationItemClicked = onAvailableLocationItemClicked,
            isButtonEnabled = bottomLocationUiState.isButtonEnabled,
            isSubLocationListVisible = bottomLocationUiState.isSubLocationListVisible,
            onConfirm = onConfirm
        )

        MyLocationButton(
            isRouteButtonVisible,
            Modifier.constrainAs(myLocationButton) {
                end.linkTo(parent.end)
                // Linking to the sheet's top rather than the parent keeps this button riding above
                // the sheet as the sheet's height changes.
                bottom.linkTo(sheetView.top, margin = 16.dp)
            },
            onClick = onMyLocationClicked,
        )

        // Area above the sheet that holds the pin and the location image
        ConstraintLayout(
            modifier = Modifier.constrainAs(pinView) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // This area spans from the parent's top down to the sheet's top, so it shrinks as
                // the sheet grows and the pin stays centered in the uncovered part.
                bottom.linkTo(sheetView.top)
            },
        ) {
            val (pinItem, locationImage) = createRefs()
            // The guideline sits at half the nested area's height; with a 600dp area it falls at
            // 300dp from the top.
            val centerGuideline = createGuidelineFromTop(0.5f)

            LocationSearchItem(
                modifier = Modifier.constrainAs(pinItem) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the pin's bottom edge is tied to the guideline, so the pin rises above
                    // the midpoint instead of being centered on it.
                    bottom.linkTo(centerGuideline)
                },
                uiModel = pinUiModel
            )

            LocationImageButton(
                modifier = Modifier.constrainAs(locationImage) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The image stacks directly on top of the pin and moves with it.
                    bottom.linkTo(pinItem.top)
                },
                isVisible = mapItem != null,
                imageUrl = mapItem?.imageUrl,
                onClick = {
                    if (mapItem != null) {
                        // The null check inside the click lambda means a click does nothing when
                        // no image model is present, independent of the visibility flag.
                        onLocationImageClicked(mapItem)
                    }
                }
            )
        }
    }
}

/**
 * Each of these getters returns a state field unchanged, under the name used at the call site.
 */
private val BottomLocationUiState.selectedLocation: LocationInfoModel? get() = selectedLocationInfo

private val BottomLocationUiState.isButtonEnabled: Boolean get() = buttonEnabled

private val BottomLocationUiState.isSubLocationListVisible: Boolean get() = subLocationListVisibility

private val BottomLocationUiState.locationModel: app.place.PlaceType get() = locationType
