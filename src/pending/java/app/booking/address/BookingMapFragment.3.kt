package app.booking.address

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.fare.display.createViewBinding
import app.fare.display.dpToPx
import app.fare.display.getCountryCodeFromPhone
import app.fare.display.withActivityLocationState
import app.location.LocationProviderFactory
import app.location4.FusedLocationProviderClient2
import app.map.GeoMath
import app.map.MapCallback
import app.map.MapFragment
import app.map.MapMarker
import app.map.MapWrapper
import app.map.MarkerAnchorOptions
import app.map.PolygonOverlay
import app.map.ResIdMarkerOptions
import app.map.setupMap
import app.preferences.PreferenceStorage
import app.ride2.LocationMode
import app.ride2.PoiMarker
import app.ride2.PoiType
import app.util.LocationState
import app.util.SoftCache
import com.google.android.gms.maps.GoogleMap
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.databinding.FragmentBookingMapBinding
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.map.isEqualLatLng
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment.SelectedTarget
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment.ViewState
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class BookingMapFragment : InjectedFragment(R.layout.fragment_booking_map), MapCallback, LocationSelectView, MapWrapper.MarkerClickListener {

    companion object {
        fun create() = BookingMapFragment()
    }

    private val viewModel: MapViewModel by activityViewModels()
    private val selectionState = MutableStateFlow<ViewState>(ViewState.Loading)
    val selectionFlow: StateFlow<ViewState> = selectionState

    @Inject
    lateinit var preference: PreferenceStorage

    var map: MapWrapper? = null
        private set

    private val binding by createViewBinding(FragmentBookingMapBinding::bind)
    private val cachedMarkers = HashMap<Any, Any>()
    private val markers = HashMap<MapMarkerItem, MapMarker>()
    private val markerRenderer = SoftCache()
    private val candidatePlaces = mutableListOf<PoiMarker>()
    private var boundsChecker: PolygonOverlay? = null
    private var pendingLatLng: TadaLatLng? = null

    lateinit var settingsProvider: FusedLocationProviderClient2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        settingsProvider = LocationProviderFactory.createLocationProvider(context)
    }

    override fun onDetach() {
        // Markers are hidden while the shared activity view model is still reachable, before
        // super.onDetach.
        viewModel.hideMarkers()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMapFragment()
        observeViewModel()
        observeStateFlow()
    }

    private fun getCurrentZoom(): Float {
        // 17 is the zoom used when the map or its camera is not available yet.
        return map?.getMap()?.cameraPosition?.zoom ?: 17f
    }

    private fun buildBounds(points: Set<TadaLatLng>, mapHeight: Int, labels: Set<MarkerLabelInfo>): TadaLatLngBounds? {
        val context = requireContext()
        val builder = TadaLatLngBounds.Builder()
        points.forEach(builder::include)
        // With no points to include, there are no bounds and null is returned.
        val bounds = builder.safeBuild() ?: return null

        val distance = mapHeight - dpToPx(220, context)
        // Longitude degrees per screen pixel, measured over the map height minus 220dp. Example: a
        // 0.01° span, a 1200px map and 220dp = 660px at 3x density give 0.01 / 540 ≈
        // 0.0000185°/px. A 40dp (120px) label then widens the bounds by about 0.0022°.
        val pixelSize = (bounds.northeast.longitude - bounds.southwest.longitude).toFloat() / distance

        // widen the bounds so that the labels beside the markers stay visible
        labels.forEach { label ->
            val labelPadding = label.padding
            val labelLatitude = label.latLng.latitude
            val labelLongitude = label.latLng.longitude
            val start = dpToPx(labelPadding.start, context) * pixelSize
            val end = dpToPx(labelPadding.end, context) * pixelSize
            builder.include(TadaLatLng(labelLatitude, labelLongitude - start))
            builder.include(TadaLatLng(labelLatitude, labelLongitude + end))
        }
        return builder.safeBuild()
    }

    private fun addMapFragment() {
        childFragmentManager.commit {
            replace(binding.mapContainer.id, MapFragment().apply { setupMap(this@BookingMapFragment) })
        }
    }

    private fun observeStateFlow() {
        lifecycleScope.launch {
            // This uses the fragment's lifecycle rather than the view's, so the permission state
            // is followed even without a view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.locationPermissionRequired.collect { required ->
                    if (required) {
                        observeLocationPermission()
                    } else {
                        disableLocationMode()
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    cameraUpdate.collect { cameraUpdate ->
                        map?.isIdle = false
                        if (map == null) return@collect
                        val cameraUpdate2 = cameraUpdate
                        val cu = buildLatLngUpdate(cameraUpdate2)
                        if (cameraUpdate2.isAnimate) {
                            map?.animateMapCamera(cu, cameraUpdate2.callback)
                        } else {
                            map?.moveMapCamera(cu, cameraUpdate2.callback)
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    selectedLocation.collect {
                        updateSelectedPlace()
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each Idle emission pushes the chosen place or point to the view model.
                    // collectLatest drops a handler still running when a newer Idle arrives.
                    selectionFlow.filterIsInstance<ViewState.Idle>().collectLatest { state -> handleEvent(state.selection) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    locationUpdates.collectLatest { pendingLatLng = it }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    newRestrictedPlacesEvents.collectLatest { addRestrictedMarkers(it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    newNearbyPlacesEvents.collectLatest { addMarkers(PoiType.NearBy, it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    newSubPlaces.collectLatest { addMarkers(PoiType.SubPlace, it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    newAirportPlaces.collectLatest { addMarkers(PoiType.Airport, it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    restrictedAreaBounds.collectLatest { boundsChecker = it }
                }
            }
        }
    }

    private fun updateSelectedPlace() {
        val selectedLocation = viewModel.mapStateFlow.value.selectedLocation
        val latLng = getCurrentLatLng() ?: return
        val nearestCandidate = findNearestCandidate(candidatePlaces, latLng) ?: return

        // Despite the name, this is true when the nearest place differs from the stored selection
        // or sits exactly on the camera target. In that case it is clicked again.
        val alreadySelected =
            nearestCandidate.locationInfo != selectedLocation ||
            nearestCandidate.locationInfo.toLatLng().isEqualLatLng(latLng)

        if (alreadySelected) {
            onMarkerClick(nearestCandidate.markerInfo)
        }
    }

    private fun handleEvent(target: SelectedTarget) {
        when (target) {
            is SelectedTarget.LatLng2 -> viewModel.updateSelectedLocation(target.latLng)
            is SelectedTarget.Location2 -> {
                viewModel.setLocationInfo(target.locationInfo)
            }
        }
    }

    private fun onCameraIdle(map: MapWrapper) {
        // A location update is held until the next camera idle and applied only once, so it never
        // fights a camera move in progress.
        pendingLatLng?.let {
            viewModel.selectLocation(it)
            pendingLatLng = null
        }
        viewModel.clearCameraFlags()

        // Settles the selection once the camera stops. A marker click becomes Idle with that
        // place, and a free pan snaps to the nearest candidate or becomes Idle with the raw
        // target. Idle and Initialized are left as they are, so an idle after a settled state does
        // nothing.
        when (val currentState = selectionFlow.value) {
            is ViewState.MarkerClicked -> {
                selectionState.value = ViewState.Idle(SelectedTarget.Location2(currentState.locationInfo))
            }
            ViewState.Loading,
            ViewState.Ready -> {
                val latLng = map.getCameraTarget()
                val markerInfo = findNearestCandidate(candidatePlaces, latLng)
                if (markerInfo != null) {
                    onMarkerClick(markerInfo.markerInfo)
                } else {
                    selectionState.value = ViewState.Idle(SelectedTarget.LatLng2(latLng))
                }
            }
            is ViewState.Initialized,
            is ViewState.Idle ->
                Unit
        }
    }

    override fun onEvent(map: MapWrapper) {
        this.map = map
        val region = preference.region?.region

        val phoneCode = getCountryCodeFromPhone(preference.phone)

        // The map region is "VN" when either the stored region or the phone's country code is
        // Vietnam, otherwise empty.
        map.region = if (region == Region.VIETNAM || phoneCode == Region.VIETNAM.code) "VN" else ""

        map.setCameraIdleListener { onCameraIdle(map) }

        // Only user gestures clear the selection. The animated move started by onMarkerClick keeps
        // MarkerClicked alive until onCameraIdle turns it into Idle.
        map.setCameraMoveStartedListener { reason ->
            if (reason ==
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
            ) {
                resetSelection()
            }
        }

        map.setMarkerClickListener(this)
        map.setCameraMoveListener {
            refreshMarkers(map)
        }
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        viewModel.enableIndoor()
    }

    private fun resetSelection() {
        viewModel.enableBuildings()

        selectMarker()
        when (selectionFlow.value) {
            // A gesture moves any settled or loading state back to Ready, so the next camera idle
            // picks a new target.
            ViewState.Loading,
            is ViewState.Initialized,
            is ViewState.Idle,
            ->
                selectionState.value = ViewState.Ready
            ViewState.Ready,
            is ViewState.MarkerClicked,
            ->
                Unit
        }
    }

    private fun refreshMarkers(map: MapWrapper) {
        val projection = map.getProjection()
        // The screen position of every tracked marker is recomputed on each camera move frame.
        val markers = markers.mapTo(ArrayList(markers.size)) {
            val screenPoint = projection.toScreenPoint(it.value.position)
            MarkerTypePos(
                it.key,
                MarkerLocation(screenPoint.x, screenPoint.y)
            )
        }

        viewModel.setMarkers(markers)
    }

    private fun disableLocationMode() {
        viewModel.setLocationMode(LocationMode.Off)
    }

    private fun observeLocationPermission() {
        withActivityLocationState { result ->
            when (result) {
                // The location mode is switched on only when the location state succeeds; any
                // other result leaves it unchanged.
                LocationState.Success -> viewModel.setLocationMode(LocationMode.On)
                else -> Unit
            }
        }
    }

    /**
     * With no marker given, every place whose id differs gets the blue icon, which clears the
     * highlight. A matching place also becomes MarkerClicked and the confirmed location.
     */
    private fun selectMarker(marker: MapMarker? = null) {
        candidatePlaces.forEach { place ->
            val color = if (place.markerInfo.id == marker?.id) {
                selectionState.value = ViewState.MarkerClicked(place.locationInfo)
                viewModel.confirmedLocation = place.locationInfo
                R.drawable.ic_map_marker_booking_address
            } else R.drawable.ic_map_booking_blue_marker
            place.markerInfo.icon = ContextCompat.getDrawable(requireContext(), color)
        }
    }

    private fun addMarkers(poiType: PoiType, locations: List<LocationInfoModel>) {
        // Batches that arrive before onEvent has set the map are discarded, not queued.
        val map = map ?: return
        val places = locations.mapNotNull {
            val marker = map.addMarker(
                ResIdMarkerOptions(
                    context,
                    it.toLatLng(),
                    R.drawable.ic_map_booking_blue_marker,
                    MarkerAnchorOptions.center()
                )
            )
            marker?.let { m -> PoiMarker(it, m, poiType) }
        }
        // The new markers are added to the map before the old ones of the same type are removed.
        // Locations whose marker could not be added are dropped.
        removeMarkers(poiType)
        candidatePlaces.addAll(places)
    }

    private fun addRestrictedMarkers(locations: List<LocationInfoModel>) {
        // Only the first batch of restricted-area places is kept; later batches are ignored while
        // any of them remain.
        val isRestrictedAreaAdded = candidatePlaces.any { it.poiType == PoiType.RestrictedArea }
        if (isRestrictedAreaAdded) return

        addMarkers(PoiType.RestrictedArea, locations)
    }

    private fun removeMarkers(poiType: PoiType?) {
        // A null type removes every candidate. A type with no candidates returns early.
        val places = if (poiType == null) candidatePlaces else (candidatePlaces.groupBy { it.poiType }[poiType] ?: return)
        places.forEach { it.markerInfo.remove() }
        candidatePlaces.removeAll(places)
    }

    override fun refresh() {
    }

    override fun onLocationSelected(location: LocationInfoModel, isPickup: Boolean, animate: Boolean, confirmed: Boolean) {

    }

    private fun isSelectable(poiType: PoiType): Boolean =
        when (poiType) {
            // Nearby places can be snapped to only where the region allows it; with no stored
            // region they never can.
            PoiType.NearBy -> preference.region?.region?.magneticUsable ?: false
            PoiType.RestrictedArea,
            PoiType.SubPlace,
            PoiType.Airport,
            ->
                true
        }

    /**
     * Picks the place the camera should snap to. An exact position match within 0.00001 wins
     * outright, even for types isSelectable rejects. Otherwise the closest selectable place is
     * chosen: inside the restricted polygon only restricted-area places qualify, and outside it
     * only other types closer than 20.0.
     */
    private fun findNearestCandidate(
        candidates: List<PoiMarker>,
        latLng: TadaLatLng?,
    ): PoiMarker? {
        val quickFind = candidates.firstOrNull {
            it.markerInfo.position.isEqualLatLng(latLng, 0.00001)
        }
        quickFind?.let { return quickFind }

        return candidates
            .filter { candidate -> isSelectable(candidate.poiType) }
            .map { it to GeoMath.distanceBetween(it.locationInfo.toLatLng(), latLng) }
            .let { candidates ->
                val center = latLng
                val boundsChecker = boundsChecker
                // inside the restricted area only its own places can be picked
                val hasCenter = boundsChecker?.contains(center) == true

                val includes =
                    candidates
                        .filter { (candidate, distance) ->
                            if (hasCenter) {
                                candidate.poiType == PoiType.RestrictedArea
                            } else {
                                val isNotRestrictedArea =
                                    candidate.poiType != PoiType.RestrictedArea
                                val isCloseEnough = distance < 20.0
                                isNotRestrictedArea && isCloseEnough
                            }
                        }
                includes
                    .minByOrNull { (_, distance) -> distance }
                    ?.takeIf { (_, distance) -> distance != 0.0 }
                    ?.let { (candidate, _) -> candidate }
            }
    }

    fun getCurrentLatLng(): TadaLatLng? =
        map?.getCameraTarget()?.takeIf { it.latitude != 0.0 && it.longitude != 0.0 }

    override fun onMarkerClick(marker: MapMarker): Boolean {
        selectMarker(marker)
        val latLng = marker.position
        viewModel.setCameraUpdate(CameraUpdate2.LatLngZoomUpdate(latLng, null, isAnimate = true, isAlwaysZoom = false))
        // Returning true consumes the click, so the map's own default marker handling does not
        // run.
        return true
    }
}
