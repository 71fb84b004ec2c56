/*
 * Couples a location view model and a map view model on one screen. Both models' state flows are
 * collected into Compose state. Each LaunchedEffect is keyed on one field and forwards that field
 * to the other model whenever it changes. Fields that carry a one-off request are nullable: null
 * does nothing, and a non-null value is forwarded and then followed by a call back into the model
 * that emitted it.
 */
package booking.map

import app.booking.address.MapViewModel
import app.booking.address.SpacingValues
import app.flowstate.collectLifecycleFlowAsState
import app.ride2.PoiType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.first

@Composable
fun MapScreen(
    mapViewModel: MapViewModel,
    viewModel: LocationViewModel,
) {
    // Read by delegation, so each new emission recomposes the screen and re-checks every effect
    // key below.
    val uiState by viewModel.uiState.collectLifecycleFlowAsState()
    val mapState by mapViewModel.mapStateFlow.collectLifecycleFlowAsState()

    val selectedLocation by mapViewModel.selectedLocationState.collectLifecycleFlowAsState()

    // Restarts only when the map's selected location changes by equality, so emitting an equal
    // value again does not relaunch it.
    LaunchedEffect(selectedLocation) {
        selectedLocation?.let {
            viewModel.setSelectedLatLng(selectedLocation!!)
            mapViewModel.clearSelectedLocation()
        }
    }

    LaunchedEffect(uiState.mapUiState.polygon) {
        mapViewModel.setMapStyle(uiState.mapUiState.polygon)
    }

    LaunchedEffect(uiState.mapUiState.poiTypes) {
        mapViewModel.setPoiTypes(uiState.mapUiState.poiTypes)
    }

    // Each type's places become the booking map's markers; a type the places no longer hold is cleared.
    LaunchedEffect(uiState.mapUiState.pois) {
        // Runs once per PoiType on every change, passing an empty list for any type the map has no
        // entry for.
        PoiType.values().forEach { mapViewModel.showPlaces(it, uiState.mapUiState.pois[it].orEmpty()) }
    }

    LaunchedEffect(uiState.mapUiState.checkSelectedLocation) {
        uiState.mapUiState.checkSelectedLocation?.let {
            mapViewModel.updateSelectedLocation(it)
            viewModel.clearMapOverlay()
        }
    }
    // Works the other way from the effect above: a check request raised by the map is handed to
    // the location model.
    LaunchedEffect(mapState.checkSelectedLocation) {
        mapState.checkSelectedLocation?.let {
            viewModel.checkLocationChange(it)
            mapViewModel.hideCompass()
        }
    }

    LaunchedEffect(uiState.mapUiState.cameraUpdate) {
        uiState.mapUiState.cameraUpdate?.let {
            mapViewModel.setCameraUpdate(it)
            viewModel.resetMapLayers()
        }
    }

    LaunchedEffect(uiState.mapUiState.padding) {
        mapViewModel.setPadding(uiState.mapUiState.padding)
    }

    LaunchedEffect(uiState.mapUiState.isMyLocationEnabled) {
        mapViewModel.setSearchEnabled(uiState.mapUiState.isMyLocationEnabled)
    }

    LaunchedEffect(uiState.mapUiState.selectedPoiMarker) {
        uiState.mapUiState.selectedPoiMarker?.let {
            mapViewModel.setConfirmedLocation(it)
            viewModel.clearMapState()
        }
    }

    LaunchedEffect(uiState.mapUiState.followGps) {
        uiState.mapUiState.followGps?.let {
            mapViewModel.setMapBusy(it)
        }
    }

    LaunchedEffect(uiState.mapUiState.markerList) {
        mapViewModel.setLatLngList(uiState.mapUiState.markerList)
    }

    LaunchedEffect(uiState.mapUiState.polyLineList) {
        mapViewModel.setPolyLines(uiState.mapUiState.polyLineList)
    }

    LaunchedEffect(uiState.mapUiState.hasUserMovedCamera) {
        mapViewModel.setTrafficVisible(uiState.mapUiState.hasUserMovedCamera)
    }

    LaunchedEffect(mapState.updateSelectedLocation) {
        mapState.updateSelectedLocation?.let {
            viewModel.updateSelectedLocationInfo(it)
            mapViewModel.clearLocationInfo()
        }
    }

    // Only a height padding with a non-zero bottom sets the pin flag
    LaunchedEffect(mapState.padding) {
        when(val pnd = mapState.padding) {
            is SpacingValues.Height -> {
                // This return ends only the current run, and the next padding change launches a
                // new one.
                if(pnd.bottom == 0f) return@LaunchedEffect
                viewModel.setPinFlag()
            }
            else -> Unit
        }
    }

    LaunchedEffect(mapState.isMapReady) {
        // Also runs on first composition, so a map that is already ready moves to the initial
        // location at once; a later false value does nothing.
        if (mapState.isMapReady) {
            viewModel.moveToInitialLocation()
        }
    }

    // A camera move the location view model asks for (to the start's location) holds the map's
    // camera-moving flag too, until the map's camera idle clears it, as it does after a drag.
    LaunchedEffect(uiState.mapUiState.isCameraMoving) {
        if (!uiState.mapUiState.isCameraMoving) return@LaunchedEffect
        mapViewModel.enableBuildings()
        // Suspends until mapStateFlow emits a state that is not moving. If the key changes first,
        // this run is cancelled and loading is not reset here.
        mapViewModel.mapStateFlow.first { !it.isCameraMoving }
        viewModel.setLoading(false)
    }

    LaunchedEffect(mapState.isCameraMoving) {
        // Loading follows the map's flag both ways, so a drag sets it true and the camera idle
        // sets it false.
        viewModel.setLoading(mapState.isCameraMoving)
    }

}
