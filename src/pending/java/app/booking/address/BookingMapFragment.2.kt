package app.booking.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseRiderActivity
import app.fare.display.dpToPx
import app.fare.display.withActivityLocationState
import app.logging.Logger
import app.map.CameraUpdates
import app.util.LocationState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment

class BookingMapFragment : Fragment() {

    private class ViewLifecycleCollector(
        private val fragment: Fragment,
        private val state: Lifecycle.State,
        private val outer: BookingMapFragment,
    ) {
        suspend operator fun invoke() {
            // repeatOnLifecycle cancels the block when the view lifecycle drops below state and
            // restarts it when it returns, so observeFlows runs again on each return and stops
            // with the view.
            fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                outer.observeFlows()
            }
        }
    }

    private class StateFlowCollector {
        suspend fun invokeTyped(state: BookMapUiState) = state.followGpsIfLocated()
    }

    private class ToggleLoadingCollector(private val outer: BookingMapFragment) {
        suspend fun invokeTyped(loading: Boolean?) {
            // Null is ignored entirely, so dismiss is not called for it.
            loading ?: return
            if (loading) {
                outer.locationSelectStateOf().value = LocationSelectFragment.ViewState.Loading
                outer.observeLocationOf()
            } else {
                outer.disableLocationOf()
            }
            // Runs after both the loading and the non-loading branch.
            outer.viewModelOf().dismiss()
        }
    }

    private class ResultStateCollector {
        suspend fun invokeTyped(state: BookMapUiState) = state.cameraUpdateIfReady()
    }

    private class VisibilityCollector(private val outer: BookingMapFragment) {
        suspend fun invokeTyped(visible: Boolean?) {
            visible ?: return
            outer.withActivityLocationState(LocationStateUpdater(outer, visible))
        }

        private class LocationStateUpdater(
            private val outer: BookingMapFragment,
            private val visible: Boolean,
        ) : (BaseRiderActivity, LocationState) -> Unit {
            override fun invoke(activity: BaseRiderActivity, state: LocationState) {
                // The my-location layer is toggled only once location access has succeeded; other
                // states leave it unchanged.
                if (state != LocationState.Success) return
                outer.map?.setMyLocationEnabled(visible)
            }
        }
    }

    private class ErrorStateCollector {
        suspend fun invokeTyped(state: BookMapUiState) = state.markerListIfReady()
    }

    private class SelectedLocationCollector(private val outer: BookingMapFragment) {
        suspend fun invokeTyped(location: LocationInfoModel?) {
            location ?: return
            val marker = outer.candidatesOf()
                .firstOrNull { it.locationInfo == location && it.locationInfo.name == location.name }
            marker?.let { outer.selectPoi(it.poiType) }
            // Requested even when no candidate matched and nothing was selected.
            outer.viewModelOf().requestUpdate()
        }
    }

    private class EventStateCollector {
        suspend fun invokeTyped(state: BookMapUiState) = state.paddingIfReady()
    }

    private class MarkerSyncCollector(private val outer: BookingMapFragment) {
        suspend fun invokeTyped(markers: List<MapMarkerItem>) {
            // Clearing happens before the map check, so markers are dropped even when map is null.
            if (markers.isEmpty()) {
                outer.markersOf().apply {
                    for ((_, marker) in this) marker.remove()
                    clear()
                }
                return
            }

            val googleMap = outer.map ?: return
            markers.forEach { markerItem ->
                val markerOption = markerItem.markerOptions(outer.markerRendererOf(), outer.requireContext())
                // Items already shown, or whose options come back null, get no new map marker.
                if (!outer.markersOf().containsKey(markerItem) && markerOption != null) {
                    val googleMarker = googleMap.addMarker(markerOption)
                    googleMarker?.let { outer.markersOf()[markerItem] = it }
                }
            }

            // filterKeys returns a new map, so removing from markersOf() while iterating removed
            // is allowed.
            val removed = outer.markersOf().filterKeys { it !in markers }
            removed.forEach { (markerItem, googleMarker) ->
                googleMarker.remove()
                outer.markersOf().remove(markerItem)
            }
        }
    }

    private class LoadStateCollector {
        suspend fun invokeTyped(state: BookMapUiState) = state.polyLineListIfReady()
    }

    private class OverlaySyncCollector(private val outer: BookingMapFragment) {
        suspend fun invokeTyped(polylines: List<PoiMarker>) {
            // No return here; with an empty list the later loops add and remove nothing.
            if (polylines.isEmpty()) {
                outer.cachedMarkersOf().apply {
                    for ((_, googlePolyline) in this) googlePolyline.remove()
                    clear()
                }
            }

            val googleMap = outer.map ?: return
            polylines.forEach { marker ->
                if (!outer.cachedMarkersOf().containsKey(marker)) {
                    val polyLineOption = when (marker) {
                        is PoiMarker.Route -> googleMap.addRoutePolyline(outer.requireContext(), marker.value)
                        is PoiMarker.Polyline -> googleMap.addPolyline2(outer.requireContext(), marker.value)
                    }

                    if (polyLineOption != null) outer.cachedMarkersOf()[marker] = polyLineOption
                }
            }

            // Iterates a copy, so entries can be removed from cachedMarkersOf() inside the loop.
            val removed = outer.cachedMarkersOf().filterKeys { it !in polylines }
            removed.forEach { (polyline, googlePolyline) ->
                outer.cachedMarkersOf().remove(polyline)
                googlePolyline.remove()
            }
        }
    }

    private class DismissStateCollector {
        suspend fun invokeTyped(state: BookMapUiState) = state.selectedPoiMarkerIfReady()
    }

    private class CameraUpdateCollector(private val outer: BookingMapFragment) {
        suspend fun invokeTyped(update: CameraUpdate2?) {
            update ?: return
            val googleMap = outer.map ?: return
            val context = outer.requireContext()
            // When no camera update can be built, the method returns without moving the camera or
            // calling onCameraUpdated.
            val cameraUpdate =
                when (update) {
                    is CameraUpdate2.LatLngZoomUpdate -> {
                        // A pending point is kept only for animated updates; a non-animated one
                        // clears it.
                        outer.setPendingLatLng(if (update.animate) update.latLng else null)
                        // Without an explicit zoom: 17 while my-location is off, otherwise the current zoom
                        val zoom = update.zoom
                            ?: if (!outer.viewModelOf().uiState.value.isMyLocationEnabled) 17.0f else outer.currentZoomOf()
                        CameraUpdates.fromLatLngZoom(update.latLng, zoom)
                    }

                    is CameraUpdate2.LatLngBoundsUpdate -> {
                        val builder = TadaLatLngBounds.Builder()
                        for (latLng in update.latLngs) builder.include(latLng)
                        // The whole update is skipped when safeBuild yields null.
                        builder.safeBuild()
                            ?.let {
                                CameraUpdates.fromLatLngBounds(
                                    it,
                                    update.padding.dpToPx(outer.requireContext()),
                                )
                            }
                    }

                    is CameraUpdate2.RouteBoundsUpdate -> {
                        outer.buildBoundsOf(
                            update.latLngs,
                            update.width.dpToPx(context),
                            update.markerLabelInfo,
                        )
                            ?.let { CameraUpdates.fromLatLngBounds(it, 0) }
                    }
                } ?: return

            // A failed camera move is only logged, and onCameraUpdated still runs afterwards.
            try {
                if (update.isAnimated()) {
                    // Animates over 400 ms with no completion callback.
                    googleMap.animateCamera(cameraUpdate, 400, null)
                } else {
                    googleMap.moveCamera(cameraUpdate)
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
            outer.viewModelOf().onCameraUpdated()
        }
    }
}
