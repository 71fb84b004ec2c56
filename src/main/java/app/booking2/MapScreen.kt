/*
 * Connects a booking view model's checkout state with a map view model. The composable collects
 * both state flows and derives a map state from the checkout state. Keyed LaunchedEffect blocks
 * push each changed map-state field into the map view model and report map events back to the
 * booking view model. Each effect restarts only when its key differs from the previous
 * composition. Several effects clear booking or map state right after acting.
 */
package app.booking2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.booking.address.MapViewModel
import app.flowstate.collectLifecycleFlowAsState

object MapScreen {

    @Composable
    fun MapContent(
        mapViewModel: MapViewModel,
        viewModel: BookingViewModel,
    ) {
        val checkoutUiState by viewModel.uiState.collectLifecycleFlowAsState()
        // Rebuilt on every recomposition, so effects keyed on its fields rerun only when a field's
        // value compares unequal to the last one.
        val mapState = OrderStateUtils.buildMapState(checkoutUiState)
        val mapUiState by mapViewModel.mapStateFlow.collectLifecycleFlowAsState()

        // Camera update requested by the checkout state
        LaunchedEffect(checkoutUiState.updateCamera) {
            // The effect also restarts when the flag turns false; this check makes that restart do
            // nothing.
            if (checkoutUiState.updateCamera) {
                mapState.cameraUpdate?.let { mapViewModel.setCameraUpdate(it) }
                viewModel.clearMapPadding()
            }
        }

        // Map ready
        LaunchedEffect(mapUiState.isMapReady) {
            // The effect also runs while the map is not ready, for example on first composition,
            // so setLoading2 is only ever called with true.
            if (!mapUiState.isMapReady) return@LaunchedEffect
            viewModel.setLoading2(mapUiState.isMapReady)
        }

        // Camera moving → navigation enabled
        LaunchedEffect(mapUiState.isCameraMoving) {
            // Runs on both transitions, so navigation follows the camera-moving flag either way.
            viewModel.setNavigationEnabled(mapUiState.isCameraMoving)
        }

        // Camera update from mapState
        LaunchedEffect(mapState.cameraUpdate) {
            // A null update means no camera change. The effect keyed on the same value further
            // down also sends a non-null update, so it reaches setCameraUpdate twice.
            val update = mapState.cameraUpdate ?: return@LaunchedEffect
            mapViewModel.setCameraUpdate(update)
            viewModel.clearPromoCode()
        }

        // Selected location from mapState
        LaunchedEffect(mapState.checkSelectedLocation) {
            val location = mapState.checkSelectedLocation ?: return@LaunchedEffect
            mapViewModel.updateSelectedLocation(location)
            viewModel.clearAlerts()
        }

        // Center on location when selected
        LaunchedEffect(mapUiState.checkSelectedLocation) {
            val latLng = mapUiState.checkSelectedLocation ?: return@LaunchedEffect
            viewModel.centerOnLocation(latLng)
            mapViewModel.hideCompass()
        }

        // Updated selected location
        LaunchedEffect(mapUiState.updateSelectedLocation) {
            val location = mapUiState.updateSelectedLocation ?: return@LaunchedEffect
            viewModel.onLocationChanged(location)
            mapViewModel.clearLocationInfo()
        }

        // Padding updates
        LaunchedEffect(mapState.padding) {
            // Padding comes from a fresh build of the same checkout state. Any camera update is
            // then resent after the padding is set.
            mapViewModel.setPadding((OrderStateUtils.buildMapState(checkoutUiState)).padding)
            val update = mapState.cameraUpdate ?: return@LaunchedEffect
            mapViewModel.setCameraUpdate(update)
        }

        // Follow GPS
        LaunchedEffect(mapState.followGps) {
            // A null value leaves the map's busy state untouched.
            mapState.followGps?.let { mapViewModel.setMapBusy(it) }
        }

        // My location enabled
        LaunchedEffect(mapState.isMyLocationEnabled) {
            mapViewModel.setSearchEnabled(mapState.isMyLocationEnabled)
        }

        // Polylines
        LaunchedEffect(mapState.polyLineList) {
            mapViewModel.setPolyLines(mapState.polyLineList)
        }

        // Polygon
        LaunchedEffect(mapState.polygon) {
            mapViewModel.setMapStyle(mapState.polygon)
        }

        // Markers
        LaunchedEffect(mapState.markerList) {
            mapViewModel.setLatLngList(mapState.markerList)
        }

        // Camera moving → booking ready
        LaunchedEffect(mapUiState.isCameraMoving) {
            // Only the start of camera movement marks the booking ready; stopping does nothing
            // here.
            if (!mapUiState.isCameraMoving) return@LaunchedEffect
            viewModel.markBookingReady()
        }

        // Another camera update
        LaunchedEffect(mapState.cameraUpdate) {
            mapState.cameraUpdate?.let { mapViewModel.setCameraUpdate(it) }
        }

        // POI marker
        LaunchedEffect(mapState.selectedPoiMarker) {
            // The marker is passed as it stands, null included.
            mapViewModel.setConfirmedLocation(mapState.selectedPoiMarker)
        }

        // POI types
        LaunchedEffect(mapState.poiTypes) {
            mapViewModel.setPoiTypes(mapState.poiTypes)
        }

        // Traffic visibility
        LaunchedEffect(mapState.hasUserMovedCamera) {
            // Unlike the camera-update effects, this one forwards the flag's current value
            // whenever it changes.
            mapViewModel.setTrafficVisible(mapState.hasUserMovedCamera)
        }
    }
}
