/*
 * Connects the location select screen's view-model flows to its views and map. Each flow is
 * collected on the view's lifecycle. Each one sets Compose content in a view, moves the camera,
 * redraws markers, or calls back into the view model. initView uses viewLifecycleOwner and
 * binding, so it needs the fragment's view to exist.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.lifecycle.lifecycleScope
import app.dialog2.PhotoRotateDialog
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.location.search.AvailableLocationItem
import locationsearch.ImageDetailDialog
import app.map.CameraUpdates
import mapui.MapContents
import app.ride2.PoiType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LocationSelectFragment : BaseFragment() {

    // Collects the flow on the view's lifecycle while it is at least created, as initView's
    // collectors run.
    private fun <T> Flow<T>.launchOnWhenCreated() =
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts collecting each time the view reaches CREATED and cancels
            // the collection when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { collect() }
        }

    private fun initView() {
        viewModel.run {
            // Each new selection replaces the item's content. A null location draws it without an
            // image, and a tap sends the location back through selectLocation.
            locationUiState.map { it.selectedLocation }.onEach {

                binding.selectedLocationView.setContent {
                    AvailableLocationItem(
                        imageUrl = it?.imageUrl,
                        hasImage = it != null,
                        onImageClick = { it?.let { viewModel.selectLocation(it) } }
                    )
                }
            }.launchOnWhenCreated()
            locationImageStates.onEach {
                binding.locationStateView.setContent {
                    // Only the Show state carries an image model. For any other state the dialog
                    // is hidden and gets empty texts.
                    val showingState = it as? ImageState.Show
                    val locationImage = showingState?.imageUiModel
                    ImageDetailDialog(
                        isVisible = it is ImageState.Show,
                        imageUrl = locationImage?.imageUrl,
                        availableLocationName = locationImage?.availableLocationName ?: "",
                        description = showingState?.imageUiModel?.description ?: "",
                        onRetry = { viewModel.retry() },
                        onShowInfo = {
                            PhotoRotateDialog(requireContext(), message = it).show()
                        }
                    )
                }
            }.launchOnWhenCreated()
            // Loading is collected straight in the view's lifecycle scope, without
            // repeatOnLifecycle, so it runs until that scope ends.
            viewLifecycleOwner.lifecycleScope.launch {
                isLoading.collect { isLoading ->
                    if (isLoading) showLoading() else hideLoading()
                }
            }
            // NearBy, SubPlace and Airport entries become POI markers, and restricted areas are
            // drawn as areas. Markers are refreshed once, after the whole map has been applied.
            searchFilter.onEach { poiMap ->
                poiMap.forEach { (key, list) ->
                    when (key) {
                        PoiType.NearBy, PoiType.SubPlace, PoiType.Airport -> {
                            addPoiMarkers(key, list)
                        }

                        PoiType.RestrictedArea -> {
                            addRestrictedAreas(list)
                        }
                    }
                }
                refreshMarkers()
            }.launchOnWhenCreated()
            cameraLatLng.onEach { latLng ->
                latLng ?: return@onEach
                // A null position is skipped. Otherwise the camera animates to the default zoom
                // over 1000 ms.
                val update = CameraUpdates.newLatLngZoom(latLng, defaultZoom)
                gmap?.animateCamera(update, 1000, null)
            }.launchOnWhenCreated()
            // Select the point of interest that matches the chosen location
            selectedLocationInfo.onEach { locationInfo ->
                pois.firstOrNull {
                    // The first POI whose info and name both match is selected. With no match,
                    // nothing changes.
                    it.locationInfo == locationInfo && it.locationInfo.name == locationInfo.name
                }?.let { onLocationSelected(it.location) }
            }.launchOnWhenCreated()
            refreshEvent.onEach {
                viewModel.refresh()
            }.launchOnWhenCreated()
            resetEvent.onEach {
                // A reset only clears isFirstInit. Nothing is redrawn here.
                isFirstInit = false
            }.launchOnWhenCreated()
            locationUpdateEvent.onEach {
                // Location updates start only when locationManager has been set.
                locationManager?.startLocationUpdate()
            }.launchOnWhenCreated()
            // Replace the previous driver markers with the new ones
            nearbyDrivers.onEach { drivers ->
                markers.forEach { it.remove() }
                // Drivers for which createMarker gives null get no marker. The whole list is
                // replaced, so the next update removes every marker drawn now.
                markers = drivers.mapNotNull { createMarker(it) }.toMutableList()
            }.launchOnWhenCreated()
            // Only the map contents part of the map state is passed on to the composable.
            mapUiState.map { it.mapContents }.onEach {
                binding.mapContentsView.setContent {
                    MapContents(contents = it)
                }
            }.launchOnWhenCreated()
        }
    }
}
