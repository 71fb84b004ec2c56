/*
 * Map screen for picking a booking location. It collects LocationViewModel's UI state and pushes
 * the given location into the view model. It then draws the map, a bottom sheet, and an overlay
 * for image dialogs, errors and finishing. Sheet and overlay actions go back to the view model as
 * calls. Back, search and a confirmed choice go out through the caller's lambdas.
 */
package booking.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.booking.address.MapViewModel
import app.flowstate.collectLifecycleFlowAsState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import app.request.RequestType

@Composable
fun BookingMapContent(
    viewModel: LocationViewModel,
    mapViewModel: MapViewModel,
    location: BookingParameter.Location?,
    onLocationSelected: (LocationInfoModel) -> Unit,
    onSearchClicked: () -> Unit,
    onScreenBackRequested: () -> Unit,
) {
    val mapState by viewModel.uiState.collectLifecycleFlowAsState()

    // A null location draws nothing, but the state above is still collected, so it is in place
    // when a location arrives.
    location ?: return

    // Reruns only when location changes; restricted-area updates are keyed separately below.
    LaunchedEffect(location) {
        viewModel.setPlaceLocation(location)
    }

    LaunchedEffect(location.restrictedAreaEvent) {
        viewModel.setRestrictedAreaEvent(location.restrictedAreaEvent)
    }

    MapScreen(mapViewModel, viewModel)

    BottomLocationSheet(
        bottomLocationUiState = mapState.buildLocationListState,
        pinUiModel = mapState.buildPickUpModeState,
        mapItem = mapState.imageUiModel,
        isRouteButtonVisible = mapState.isMyLocationVisible,
        onBackClicked = onScreenBackRequested,
        onSizeChanged = { event ->
            viewModel.setMode(RequestType(event))
        },
        onHeadItemClicked = onSearchClicked,
        onAvailableLocationItemClicked = { locationInfoModel ->
            viewModel.setAvailableLocation(locationInfoModel)
        },
        onConfirm = { locationInfo ->
            if (!location.skipRecentlySelectedPlace) {
                // When skipRecentlySelectedPlace is set, the choice is not recorded in the view
                // model, but onLocationSelected still runs.
                viewModel.selectLocation(locationInfo)
            }
            onLocationSelected(locationInfo)
        },
        onLocationImageClicked = { model ->
            viewModel.setImage(model)
        },
        onMyLocationClicked = {
            viewModel.moveToCurrentLocationAt(zoomed = true)
        },
    )

    LocationSelectScreen(
        imageDialogState = mapState.imageDialogState,
        locationSelectState = mapState.errorMessage,
        finishScreen = mapState.finishScreen,
        onBackClicked = onScreenBackRequested,
        onImageDialogCloseClicked = {
            viewModel.clearSelectedPlace()
        },
        onErrorMessageDismissed = {
            viewModel.clearError()
        },
        onScreenFinished = {
            viewModel.clearNavigation()
        }
    )
}
