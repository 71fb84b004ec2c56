/*
 * Links place search state to the map without drawing anything. Two effects react to the state
 * flows of both view models: one passes pending camera moves on to the map, and the other sets the
 * initial camera once the map is ready.
 */
package app.place3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.booking.address.MapViewModel
import app.flowstate.collectLifecycleFlowAsState
import io.cyvenor.tada.rider.model.map.TadaLatLng

@Composable
fun MapPlaceContent(
    mapViewModel: MapViewModel,
    viewModel: PlaceSearchViewModel,
    lng: TadaLatLng?,
) {
    val placeState by viewModel.searchStateFlow.collectLifecycleFlowAsState()
    val mapUiState = placeState.mapUiState
    val mapState by mapViewModel.mapStateFlow.collectLifecycleFlowAsState()

    LaunchedEffect(mapUiState.cameraUpdate) {
        mapUiState.cameraUpdate?.let { cameraUpdate ->
            mapViewModel.setCameraUpdate(cameraUpdate)
            // Clearing the update after passing it on stops it from being applied again. When the
            // key changes to null, the effect runs again and does nothing.
            viewModel.resetMapCamera()
        }
    }

    // Moves the camera to the given position once the map is ready.
    LaunchedEffect(mapState.isMapReady) {
        if (mapState.isMapReady) {
            // A null position leaves the camera as it is.
            lng?.let { viewModel.updateInitialCamera(it) }
        }
    }
}
