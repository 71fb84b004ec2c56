/*
 * Shows the booking address map in a child map fragment and turns camera moves, marker clicks and
 * view-model state into a selected place. When the child map is ready it calls onEvent, and from
 * then on camera listeners drive the selection. A user gesture moves the selection to Ready. The
 * next camera idle snaps the target to the nearest candidate place, or settles on the bare
 * coordinate, and publishes an Idle state that handleEvent passes to the view model. View-model
 * flows are collected only while the view is started; they add and remove place markers, stop
 * markers, route lines, the restricted-area polygon, padding and camera moves. The candidate list,
 * marker maps, polygon and pending point are shared between these collectors and the map
 * listeners, and most map steps return early until onEvent has stored the map.
 */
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
import extensions.withActivityLocationState
import app.location.LocationProviderFactory
import app.location4.FusedLocationProviderClient2
import app.map.GeoMath
import app.map.MapCallback
import app.map.MapFragment
import app.map.MapMarker
import app.map.MapWrapper
import app.map.MarkerAnchorOptions
import app.map.PolygonOverlay
import app.map.PolylinePair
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment
import app.base.BaseRiderActivity
import app.logging.Logger
import app.map.CameraUpdates
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.location10.PolygonUiModel
import io.cyvenor.tada.rider.core.common.map.TadaPolygonOptions
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment.LocationSelectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import io.cyvenor.tada.rider.view.main.magneticUsable
import com.google.android.gms.maps.CameraUpdate
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Gets the ready map through onEvent as the MapCallback, answers the location-select view's calls,
 * and handles marker clicks on the map itself.
 */
class BookingMapFragment : InjectedFragment(R.layout.fragment_booking_map), MapCallback, LocationSelectView, MapWrapper.MarkerClickListener {

    companion object {
        /**
         * Builds a fragment with no arguments; its state comes from the activity-scoped view
         * model.
         */
        fun create() = BookingMapFragment()

        // The factory the booking activity makes the fragment with
        val factory: Companion get() = this
    }

    /**
     * Scoped to the activity through activityViewModels, so marker, camera and location state
     * outlive this fragment's view.
     */
    private val viewModel: MapViewModel by activityViewModels()
    /**
     * Starts as Loading. It moves to Ready on a gesture, to MarkerClicked when a candidate marker
     * is chosen, and to Idle once the camera settles on a target.
     */
    private val selectionState = MutableStateFlow<ViewState>(ViewState.Loading)
    val selectionFlow: StateFlow<ViewState> = selectionState

    @Inject
    lateinit var preference: PreferenceStorage

    /**
     * Null until the child map fragment calls onEvent; most map steps below return early while it
     * is null.
     */
    var map: MapWrapper? = null
        private set

    private val binding by createViewBinding(FragmentBookingMapBinding::bind)
    /**
     * Drawn route lines keyed by the MarkerIcon they draw, read and written only through
     * cachedMarkersOf.
     */
    private val cachedMarkers = HashMap<Any, Any>()
    /**
     * Stop markers of the map state keyed by their item, so the sync can add only new items and
     * remove only dropped ones, compared by equality.
     */
    private val markers = HashMap<MapMarkerItem, MapMarker>()
    /**
     * Passed to each MapMarkerItem when its marker options are built.
     */
    private val markerRenderer = SoftCache()
    /**
     * Place markers of every PoiType that the camera target can snap to. Each entry owns a map
     * marker, which has to be removed from the map when the entry is dropped.
     */
    private val candidatePlaces = mutableListOf<PoiMarker>()
    /**
     * The drawn restricted-area polygon. While the camera target lies inside it, only
     * restricted-area places can be snapped to.
     */
    private var boundsChecker: PolygonOverlay? = null
    /**
     * A point to select at the next camera idle. It is set by animated zoom updates and by
     * location updates, and cleared once applied.
     */
    private var pendingLatLng: TadaLatLng? = null

    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws.
     */
    lateinit var settingsProvider: FusedLocationProviderClient2

    // The fragment's state and steps under the names its nested collectors call them by.
    private fun markersOf() = markers
    // The cache holds the drawn polylines, keyed by what they draw.
    @Suppress("UNCHECKED_CAST")
    private fun cachedMarkersOf() = cachedMarkers as HashMap<Any, PolylinePair>
    private fun viewModelOf() = viewModel
    private fun markerRendererOf() = markerRenderer
    private fun candidatesOf() = candidatePlaces
    private val candidates get() = candidatePlaces
    private fun currentZoomOf() = getCurrentZoom()
    private fun setPendingLatLng(latLng: TadaLatLng?) {
        pendingLatLng = latLng
    }
    private fun buildBoundsOf(points: Set<TadaLatLng>, mapHeight: Int, labels: Set<MarkerLabelInfo>) =
        buildBounds(points, mapHeight, labels)
    private fun observeLocationOf() = observeLocationPermission()
    private fun disableLocationOf() = disableLocationMode()
    private fun locationSelectStateOf() = selectionState
    private fun updateSelected() = updateSelectedPlace()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created anew on each attach from the attaching context.
        settingsProvider = LocationProviderFactory.createLocationProvider(context)
    }

    override fun onDetach() {
        // Asks the view model to hide its markers before the fragment is detached from the
        // activity.
        viewModel.hideMarkers()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child map is requested first; the collectors started next skip their map work until
        // onEvent stores the map.
        addMapFragment()
        observeViewModel()
        observeStateFlow()
    }

    private fun getCurrentZoom(): Float {
        // Falls back to zoom 17 while there is no map or camera position.
        return map?.getMap()?.cameraPosition?.zoom ?: 17f
    }

    /**
     * Builds bounds over the points, then widens them sideways so that labels drawn beside markers
     * also fit. Returns null when the builder yields no bounds.
     */
    private fun buildBounds(points: Set<TadaLatLng>, mapHeight: Int, labels: Set<MarkerLabelInfo>): TadaLatLngBounds? {
        val context = requireContext()
        val builder = TadaLatLngBounds.Builder()
        points.forEach(builder::include)
        val bounds = builder.safeBuild() ?: return null

        // The pixels left once 220 dp are held back. For example, a 1000 px map where 220 dp comes
        // to 440 px leaves 560 px.
        val distance = mapHeight - dpToPx(220, context)
        // Degrees of longitude per pixel. A span of 0.0112 degrees over 560 px gives 0.00002
        // degrees per pixel.
        val pixelSize = (bounds.northeast.longitude - bounds.southwest.longitude).toFloat() / distance

        // widen the bounds so that the labels beside the markers stay visible
        labels.forEach { label ->
            val labelPadding = label.padding
            val labelLatitude = label.latLng.latitude
            val labelLongitude = label.latLng.longitude
            // A label's padding in pixels times that scale gives a longitude offset. At 0.00002
            // degrees per pixel, 80 px of start padding puts a point 0.0016 degrees west of the
            // label.
            val start = dpToPx(labelPadding.start, context) * pixelSize
            val end = dpToPx(labelPadding.end, context) * pixelSize
            builder.include(TadaLatLng(labelLatitude, labelLongitude - start))
            builder.include(TadaLatLng(labelLatitude, labelLongitude + end))
        }
        // Built a second time so that the label points widen the first result.
        return builder.safeBuild()
    }

    private fun addMapFragment() {
        childFragmentManager.commit {
            // setupMap registers this fragment as the map callback, so onEvent runs when the map
            // is ready. replace keeps one map fragment in the container.
            replace(binding.mapContainer.id, MapFragment().apply { setupMap(this@BookingMapFragment) })
        }
    }

    private fun observeStateFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // This uses the view's lifecycle, so each view follows the permission state once and
            // stops with it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // When permission is required, a location check runs that turns location mode on
                // only on success; otherwise location mode is switched off.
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
                        // The built update may be null; in that case the move helpers return
                        // without calling back the view model.
                        val cu = buildLatLngUpdate(cameraUpdate2)
                        // Animated updates run over 400 ms and others jump at once; both report
                        // onCameraUpdated afterwards.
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
                    // The selected place of the map state, which updateSelectedPlace compares the nearest with.
                    mapStateFlow.map { it.selectedLocation }.distinctUntilChanged().collect {
                        // Re-checks the snap each time the stored selection changes to a new
                        // value.
                        updateSelectedPlace()
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Only settled selections reach the view model, and a newer Idle cancels the
                    // handling of the one before it.
                    selectionFlow.filterIsInstance<ViewState.Idle>().collectLatest { state -> handleEvent(state.selection) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A new location is held until the next camera idle, which selects it.
                    locationUpdates.collectLatest { pendingLatLng = it }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Restricted places are added once; later events are skipped while any
                    // restricted place is still a candidate.
                    newRestrictedPlacesEvents.collectLatest { addRestrictedMarkers(it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each event replaces the nearby candidates; the two collectors below replace
                    // sub-places and airport places the same way.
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
                    // restrictedAreaBounds has already drawn the polygon; this step only stores
                    // the result.
                    restrictedAreaBounds.collectLatest { boundsChecker = it }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Applies the map padding of the state, only when the padding value changes.
                    uiState.map { EventStateCollector().invokeTyped(it) }.distinctUntilChanged()
                        .collectLatest(UpdateMapPaddingSuspend(this@BookingMapFragment))
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The stops' markers and the route's lines of the map state, added and removed as they change.
                    uiState.map { ErrorStateCollector().invokeTyped(it) }.distinctUntilChanged()
                        .collectLatest { MarkerSyncCollector(this@BookingMapFragment).invokeTyped(it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiState.map { LoadStateCollector().invokeTyped(it) }.distinctUntilChanged()
                        .collectLatest { OverlaySyncCollector(this@BookingMapFragment).invokeTyped(it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The places of each type become the candidates, and the selection snaps to the nearest.
                    uiState.mapLatest(LoadZonesSuspend()).filterNotNull().distinctUntilChanged()
                        .collectLatest(RefreshOverlaysSuspend(this@BookingMapFragment))
                }
            }
        }
    }

    /**
     * Snaps the selection to the nearest candidate around the camera target, unless that candidate
     * is already the stored selection and sits right under the camera. Returns when there is no
     * usable camera target or no candidate in reach.
     */
    private fun updateSelectedPlace() {
        val selectedLocation = viewModel.mapStateFlow.value.selectedLocation
        val latLng = getCurrentLatLng() ?: return
        val nearestCandidate = findNearestCandidate(candidatePlaces, latLng) ?: return

        // True when the nearest place is the stored selection and sits exactly on the camera
        // target. Otherwise it is clicked.
        val alreadySelected =
            nearestCandidate.locationInfo == selectedLocation &&
            nearestCandidate.locationInfo.toLatLng().isEqualLatLng(latLng)

        if (!alreadySelected) {
            // Clicking the candidate also animates the camera onto it, so the next idle completes
            // the selection.
            onMarkerClick(nearestCandidate.markerInfo)
        }
    }

    /**
     * A bare point goes to updateSelectedLocation; a place goes to setLocationInfo.
     */
    private fun handleEvent(target: SelectedTarget) {
        when (target) {
            is SelectedTarget.LatLng2 -> viewModel.updateSelectedLocation(target.latLng)
            is SelectedTarget.Location2 -> {
                viewModel.setLocationInfo(target.locationInfo)
            }
        }
    }

    /**
     * Runs at each camera stop. It applies any pending point first, clears the camera flags, then
     * settles the selection according to the current state.
     */
    private fun onCameraIdle(map: MapWrapper) {
        pendingLatLng?.let {
            viewModel.selectLocation(it)
            pendingLatLng = null
        }
        viewModel.clearCameraFlags()

        when (val currentState = selectionFlow.value) {
            is ViewState.MarkerClicked -> {
                // A marker click that set MarkerClicked becomes a settled place once the camera
                // stops after its animation.
                selectionState.value = ViewState.Idle(SelectedTarget.Location2(currentState.locationInfo))
            }
            ViewState.Loading,
            ViewState.Ready -> {
                val latLng = map.getCameraTarget()
                // After a gesture, the target snaps to a candidate in reach. The click then
                // animates the camera, and the next idle settles the place.
                val markerInfo = findNearestCandidate(candidatePlaces, latLng)
                if (markerInfo != null) {
                    onMarkerClick(markerInfo.markerInfo)
                } else {
                    // With no candidate in reach, the raw camera target is settled.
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

        // Set to VN when either the stored region or the country code taken from the stored phone
        // matches Vietnam.
        map.region = if (region == Region.VIETNAM || phoneCode == Region.VIETNAM.code) "VN" else ""

        map.setCameraIdleListener { onCameraIdle(map) }

        // Only gesture-started moves reset the selection. Moves made by code, such as the
        // animation after a marker click, leave MarkerClicked in place.
        map.setCameraMoveStartedListener { reason ->
            if (reason ==
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
            ) {
                resetSelection()
            }
        }

        map.setMarkerClickListener(this)
        map.setCameraMoveListener {
            // On every camera move, each stop marker's screen position is recomputed and sent to
            // the view model.
            refreshMarkers(map)
        }
        // The map's own toolbar and my-location button are turned off.
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        viewModel.enableIndoor()
    }

    /**
     * Clears the chosen marker and moves Loading, Initialized or Idle to Ready, so the next camera
     * idle snaps again. Ready and MarkerClicked are left as they are.
     */
    private fun resetSelection() {
        viewModel.enableBuildings()

        // Redraws the candidate icons with no marker passed in as the selection.
        selectMarker()
        when (selectionFlow.value) {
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
        // The projection is taken once and reused to turn each marker's position into screen
        // pixels.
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

    /**
     * Location mode is set On only when the activity reports LocationState.Success; other results
     * leave the mode unchanged.
     */
    private fun observeLocationPermission() {
        withActivityLocationState { result ->
            when (result) {
                LocationState.Success -> viewModel.setLocationMode(LocationMode.On)
                else -> Unit
            }
        }
    }

    /**
     * Gives the matching candidate the selected icon and every other candidate the blue one. A
     * match also sets MarkerClicked and the view model's confirmed location.
     */
    private fun selectMarker(marker: MapMarker? = null) {
        candidatePlaces.forEach { place ->
            val color = if (place.markerInfo.id == marker?.id) {
                // MarkerClicked is set before the camera moves, so onCameraIdle can turn it into a
                // settled place.
                selectionState.value = ViewState.MarkerClicked(place.locationInfo)
                viewModel.confirmedLocation = place.locationInfo
                R.drawable.ic_map_marker_booking_address
            } else R.drawable.ic_map_booking_blue_marker
            place.markerInfo.icon = ContextCompat.getDrawable(requireContext(), color)
        }
    }

    /**
     * Draws a blue, center-anchored marker for each location, then swaps the new markers in for
     * the old candidates of the same type. Locations whose marker could not be added are dropped.
     */
    private fun addMarkers(poiType: PoiType, locations: List<LocationInfoModel>) {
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
        // Old markers of the type are removed after the new ones are drawn but before the new ones
        // join the list, so only old entries match and get removed.
        removeMarkers(poiType)
        candidatePlaces.addAll(places)
    }

    private fun addRestrictedMarkers(locations: List<LocationInfoModel>) {
        // While any restricted place is a candidate, new restricted lists are ignored, until the
        // candidate list is cleared as in RefreshOverlaysSuspend.
        val isRestrictedAreaAdded = candidatePlaces.any { it.poiType == PoiType.RestrictedArea }
        if (isRestrictedAreaAdded) return

        addMarkers(PoiType.RestrictedArea, locations)
    }

    // Candidates handed over as place markers go the places' way.
    private fun addCandidates(poiType: PoiType, poiMarkers: List<PoiMarker>) =
        addMarkers(poiType, poiMarkers.map { it.locationInfo })

    private fun addRestrictedCandidates(poiMarkers: List<PoiMarker>) =
        addRestrictedMarkers(poiMarkers.map { it.locationInfo })

    // The zone collector's form: the places of each type, whose markers are made here.
    @JvmName("addCandidatePlaces")
    private fun addCandidates(poiType: PoiType, places: List<LocationInfoModel>) = addMarkers(poiType, places)

    @JvmName("addRestrictedCandidatePlaces")
    private fun addRestrictedCandidates(places: List<LocationInfoModel>) = addRestrictedMarkers(places)

    private fun removeMarkers(poiType: PoiType?) {
        // A type with no candidates returns at once.
        val places = if (poiType == null) candidatePlaces else (candidatePlaces.groupBy { it.poiType }[poiType] ?: return)
        places.forEach { it.markerInfo.remove() }
        // Each marker is removed from the map before its entry leaves the list.
        candidatePlaces.removeAll(places)
    }

    // The location-select view's calls: clearing drops the selection, and a shown location
    // becomes the selected place.
    override fun clearSelection() = resetSelection()

    /**
     * Only the location is used, and it goes through handleEvent as a place; the three flags are
     * not read.
     */
    override fun showMyLocation(locationInfo: LocationInfoModel, showMarker: Boolean, isFirstOpen: Boolean, fromCurrentLocation: Boolean) {
        handleEvent(SelectedTarget.Location2(locationInfo))
    }

    /** The selection as results: a settled target, the initial place, a clicked marker or loading. */
    val locationSelectEvents: kotlinx.coroutines.flow.Flow<LocationSelectResult>
        get() = selectionFlow.mapNotNull { state ->
            when (state) {
                is ViewState.Idle -> LocationSelectResult.LocationSelectInitUser(state.selection)
                is ViewState.Initialized -> LocationSelectResult.LocationSelectInit(state.location)
                is ViewState.MarkerClicked -> LocationSelectResult.MarkerClick(state.locationInfo)
                ViewState.Loading -> LocationSelectResult.Loading
                // Ready maps to null, so mapNotNull drops it and no result is sent for that state.
                ViewState.Ready -> null
            }
        }

    override fun refresh() {
    }

    override fun onLocationSelected(location: LocationInfoModel, isPickup: Boolean, animate: Boolean, confirmed: Boolean) {

    }

    /**
     * NearBy places count only where the stored region has magneticUsable set, and not when no
     * region is stored. The other types are always selectable.
     */
    private fun isSelectable(poiType: PoiType): Boolean =
        when (poiType) {
            PoiType.NearBy -> preference.region?.region?.magneticUsable ?: false
            PoiType.RestrictedArea,
            PoiType.SubPlace,
            PoiType.Airport,
            ->
                true
        }

    /**
     * Picks the candidate to snap to: an exact marker hit right away, otherwise the closest place
     * allowed by the rules below, or null.
     */
    private fun findNearestCandidate(
        candidates: List<PoiMarker>,
        latLng: TadaLatLng,
    ): PoiMarker? {
        // A marker whose position equals the point within 0.00001 wins at once, whatever its type
        // or selectability.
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
                                // Inside the polygon, restricted places are kept at any distance.
                                candidate.poiType == PoiType.RestrictedArea
                            } else {
                                val isNotRestrictedArea =
                                    candidate.poiType != PoiType.RestrictedArea
                                // Outside the polygon, only non-restricted places nearer than 20.0
                                // by GeoMath.distanceBetween are kept. With places at 12 and 30,
                                // only the one at 12 remains.
                                val isCloseEnough = distance < 20.0
                                isNotRestrictedArea && isCloseEnough
                            }
                        }
                // The closest place is chosen; if its distance is exactly 0.0, null is returned
                // instead.
                includes
                    .minByOrNull { (_, distance) -> distance }
                    ?.takeIf { (_, distance) -> distance != 0.0 }
                    ?.let { (candidate, _) -> candidate }
            }
    }

    /**
     * The camera target, or null while the map is missing or the target's latitude or longitude is
     * exactly 0.0.
     */
    fun getCurrentLatLng(): TadaLatLng? =
        map?.getCameraTarget()?.takeIf { it.latitude != 0.0 && it.longitude != 0.0 }

    /**
     * Selects the marker, then asks the view model for an animated move onto it. The move comes
     * back through the cameraUpdate collector. Returning true reports the click as handled.
     */
    override fun onMarkerClick(marker: MapMarker): Boolean {
        selectMarker(marker)
        val latLng = marker.position
        // With no zoom given, the move uses zoom 17 while my-location is off and the current zoom
        // otherwise.
        viewModel.setCameraUpdate(CameraUpdate2.LatLngZoomUpdate(latLng, null, isAnimate = true, isAlwaysZoom = false))
        return true
    }

    private class LoadRoutesSuspend :
        suspend (BookMapUiState) -> SpacingValues? {
        /**
         * Gives the state's padding once the state is ready.
         */
        override suspend fun invoke(p1: BookMapUiState): SpacingValues? {
            return getPaddingIfReady(p1)
        }
    }

    private class UpdateMapPaddingSuspend(
        private val fragment: BookingMapFragment
    ) :
        suspend (SpacingValues?) -> Unit {
        /**
         * Converts each side from dp to px with the fragment's context every time padding is
         * applied.
         */
        override suspend fun invoke(p1: SpacingValues?) {
            // Anything other than explicit padding falls back to the default (empty) padding
            val data = if (p1 is SpacingValues.Padding) p1 else SpacingValues.Padding()
            with(fragment) {
                requireContext().apply {
                    map?.setPadding(
                        data.left.dpToPx(this),
                        data.top.dpToPx(this),
                        data.right.dpToPx(this),
                        data.bottom.dpToPx(this)
                    )
                }
            }
        }

    }

    private class LoadMarkersSuspend :
        suspend (BookMapUiState) -> PolygonUiModel? {
        /**
         * Gives the state's polygon once ready, or null.
         */
        override suspend fun invoke(p1: BookMapUiState): PolygonUiModel? {
            return getPolygonIfReady(p1)
        }
    }

    private class ApplyPolygonSuspend(
        private val fragment: BookingMapFragment
    ) :
        suspend (PolygonUiModel?) -> Unit {

        /**
         * A null polygon removes the drawn one and forgets it. Otherwise the old polygon is
         * replaced by one drawn with a 1.5 stroke width and two colors read from resources.
         */
        override suspend fun invoke(p1: PolygonUiModel?) {
            if (p1 == null) {
                fragment.boundsChecker?.remove()
                fragment.boundsChecker = null
            } else {
                // Without a map, the previously drawn polygon stays as it is.
                val googleMap = fragment.map ?: return
                val options = TadaPolygonOptions(
                    p1.points.filterIsInstance<TadaLatLng>(),
                    ContextCompat.getColor(fragment.requireContext(), 2131100552),
                    1.5f,
                    ContextCompat.getColor(fragment.requireContext(), 2131100551),
                    p1.isVisible
                )
                // The previous polygon is removed before the new one is drawn
                fragment.boundsChecker?.remove()
                fragment.boundsChecker = googleMap.addPolygon(options)
            }
        }
    }

    private class LoadZonesSuspend :
        suspend (BookMapUiState) -> Map<PoiType, List<LocationInfoModel>>? {
        override suspend fun invoke(
            p1: BookMapUiState
        ): Map<PoiType, List<LocationInfoModel>>? {
            // Gives the places of each type once the state is ready, or null.
            return getPoiTypesIfReady(p1)
        }
    }

    private class RefreshOverlaysSuspend(
        private val fragment: BookingMapFragment
    ) :
        suspend (Map<PoiType, List<LocationInfoModel>>) -> Unit {

        /**
         * Removes every candidate marker from the map and empties the list, then re-adds each
         * type. Restricted places can be added again because the list was just emptied.
         */
        override suspend fun invoke(zones: Map<PoiType, List<LocationInfoModel>>) {
            for (markerCandidate in fragment.candidates) {
                markerCandidate.markerInfo.remove()
            }
            fragment.candidates.clear()
            for (poiEntry in zones.entries) {
                val poiType = poiEntry.key
                val poiMarkers = poiEntry.value
                when (poiType) {
                    PoiType.NearBy, PoiType.SubPlace, PoiType.Airport -> fragment.addCandidates(
                        poiType,
                        poiMarkers
                    )

                    PoiType.RestrictedArea -> fragment.addRestrictedCandidates(
                        poiMarkers
                    )
                }
            }
            // Runs after every type is in, so the snap sees all candidates.
            fragment.updateSelected()
        }

    }

    class FragmentViewModelStoreOwner(
        private val fragment: Fragment
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // Gives the activity's ViewModelStore, so view models made with it are shared with the
            // activity.
            return fragment.requireActivity().viewModelStore
        }

    }

    /**
     * Uses the given extras producer and falls back to the activity's default creation extras.
     */
    class FragmentDefaultCreationExtras(
        private val extrasProducer: Function0<CreationExtras?>?,
        private val fragment: Fragment
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: fragment.requireActivity()
                .defaultViewModelCreationExtras
        }

    }

    class FragmentDefaultViewModelFactory(
        private val fragment: Fragment
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            // Gives the activity's default view-model factory.
            return fragment.requireActivity().defaultViewModelProviderFactory
        }

    }

    private object LocationSelectBindingFunction :
        Function1<View, FragmentBookingMapBinding> {

        override fun invoke(p1: View): FragmentBookingMapBinding {
            // Binds the layout's views under the given root view.
            return FragmentBookingMapBinding.bind(p1)
        }
    }


    /**
     * Collects location select results while the owner's lifecycle is at least in the given state.
     */
    class LifecycleStartedCollector(
        private val owner: LifecycleOwner,
        private val state: Lifecycle.State,
        private val fragment: BookingMapFragment
    ) :
        suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(p1: CoroutineScope) {
            // repeatOnLifecycle restarts the collection each time the owner reaches the state and
            // cancels it when the lifecycle falls below that state.
            owner.lifecycle.repeatOnLifecycle(state) {
                fragment.locationSelectEvents.collectLatest(LocationSelectResultHandler(fragment))
            }
        }

    }

    private class LocationSelectResultHandler(
        private val fragment: BookingMapFragment
    ) : suspend (LocationSelectResult) -> Unit {
        /**
         * Settled and initial targets go to handleEvent, and Loading clears the view model's
         * selected place. Init errors and marker clicks are ignored here.
         */
        override suspend fun invoke(result: LocationSelectResult) {
            when (result) {
                is LocationSelectResult.LocationSelectInitUser -> {
                    fragment.handleEvent(result.event)
                }

                is LocationSelectResult.LocationSelectInit -> {
                    fragment.handleEvent(SelectedTarget.Location2(result.event))
                }

                LocationSelectResult.LocationSelectInitError -> Unit
                is LocationSelectResult.MarkerClick -> Unit
                LocationSelectResult.Loading -> {
                    fragment.viewModel.selectPoi(null)
                }

            }
        }


    }

    /**
     * Collects the distinct values mapped from the view model state while the view lifecycle
     * is at least in the given state.
     */
    class ViewLifecycleStartedCollector(
        private val owner: Fragment,
        private val state: Lifecycle.State,
        private val fragment: BookingMapFragment
    ) :
        suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(p1: CoroutineScope) {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                // mapLatest cancels an unfinished mapping when a newer state arrives.
                fragment.viewModel.uiState
                    .mapLatest(LoadingFlagSuspend())
                    .distinctUntilChanged()
                    .collectLatest(ApplyLoadingFlagSuspend(fragment))
            }
        }

    }

    /**
     * Collects the distinct values mapped from the view model state while the view lifecycle
     * is at least in the given state.
     */
    class ViewLifecycleStartedCollectorAlt(
        private val owner: Fragment,
        private val state: Lifecycle.State,
        private val fragment: BookingMapFragment
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(p1: CoroutineScope) {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                // Collects the camera update of the state, applied through CameraUpdateCollector.
                fragment.viewModel.uiState
                    .mapLatest(ResultStateSuspend())
                    .distinctUntilChanged()
                    .collectLatest(ApplyResultStateSuspend(fragment))
            }
        }

    }

    private class ViewLifecycleCollector(
        private val fragment: Fragment,
        private val state: Lifecycle.State,
        private val outer: BookingMapFragment,
    ) {
        suspend operator fun invoke() {
            // Runs observeFlows anew on each start; it returns only when falling below the state
            // cancels it.
            fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                outer.observeFlows()
            }
        }
    }

    private class StateFlowCollector {
        /**
         * The state's follow-GPS flag once located, or null.
         */
        suspend fun invokeTyped(state: BookMapUiState) = state.followGpsIfLocated()
    }

    private class ToggleLoadingCollector(private val outer: BookingMapFragment) {
        /**
         * A null flag does nothing. True puts the selection in Loading and starts a location
         * check; false turns location mode off. In both cases the view model is then dismissed.
         */
        suspend fun invokeTyped(loading: Boolean?) {
            loading ?: return
            if (loading) {
                outer.locationSelectStateOf().value = LocationSelectFragment.ViewState.Loading
                outer.observeLocationOf()
            } else {
                outer.disableLocationOf()
            }
            outer.viewModelOf().dismiss()
        }
    }

    private class ResultStateCollector {
        /**
         * The state's camera update once ready, or null.
         */
        suspend fun invokeTyped(state: BookMapUiState) = state.cameraUpdateIfReady()
    }

    private class VisibilityCollector(private val outer: BookingMapFragment) {
        /**
         * A null flag does nothing. Otherwise the my-location layer is set only after the activity
         * reports LocationState.Success.
         */
        suspend fun invokeTyped(visible: Boolean?) {
            visible ?: return
            outer.withActivityLocationState(LocationStateUpdater(outer, visible))
        }

        private class LocationStateUpdater(
            private val outer: BookingMapFragment,
            private val visible: Boolean,
        ) : (BaseRiderActivity, LocationState) -> Unit {
            override fun invoke(activity: BaseRiderActivity, state: LocationState) {
                if (state != LocationState.Success) return
                outer.map?.setMyLocationEnabled(visible)
            }
        }
    }

    private class ErrorStateCollector {
        /**
         * The state's stop markers once ready.
         */
        suspend fun invokeTyped(state: BookMapUiState) = state.markerListIfReady()
    }

    private class SelectedLocationCollector(private val outer: BookingMapFragment) {
        /**
         * Finds the candidate equal to the location with the same name and shows it as selected by
         * its type. requestUpdate is called for any non-null location, even when no candidate
         * matched.
         */
        suspend fun invokeTyped(location: LocationInfoModel?) {
            location ?: return
            val marker = outer.candidatesOf()
                .firstOrNull { it.locationInfo == location && it.locationInfo.name == location.name }
            marker?.let { outer.selectPoi(it.poiType) }
            outer.viewModelOf().requestUpdate()
        }
    }

    private class EventStateCollector {
        suspend fun invokeTyped(state: BookMapUiState) = state.paddingIfReady()
    }

    private class MarkerSyncCollector(private val outer: BookingMapFragment) {
        /**
         * Brings the stop markers in line with the list. An empty list removes and forgets every
         * marker; otherwise missing items are drawn and dropped items removed.
         */
        suspend fun invokeTyped(markers: List<MapMarkerItem>) {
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
                // Items already drawn are skipped, and an item without marker options is not
                // drawn.
                if (!outer.markersOf().containsKey(markerItem) && markerOption != null) {
                    val googleMarker = googleMap.addMarker(markerOption)
                    googleMarker?.let { outer.markersOf()[markerItem] = it }
                }
            }

            // filterKeys returns a copy, so entries can be removed from the live map while this
            // loop runs.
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
        /**
         * The same sync for route lines, except that an empty list does not return early; it falls
         * through and the diff finds nothing left to remove.
         */
        suspend fun invokeTyped(polylines: List<MarkerIcon>) {
            if (polylines.isEmpty()) {
                outer.cachedMarkersOf().apply {
                    for ((_, googlePolyline) in this) googlePolyline.remove()
                    clear()
                }
            }

            val googleMap = outer.map ?: return
            polylines.forEach { marker ->
                if (!outer.cachedMarkersOf().containsKey(marker)) {
                    // Routes and dotted lines are drawn by different calls. A null result is not
                    // cached, so the line is tried again on the next changed list.
                    val polyLineOption = when (marker) {
                        is MarkerIcon.Route -> googleMap.addRoutePolyline(outer.requireContext(), marker.encodedPolyline)
                        is MarkerIcon.DottedPolyline -> googleMap.addPolyline2(outer.requireContext(), marker.encodedPolyline)
                    }

                    if (polyLineOption != null) outer.cachedMarkersOf()[marker] = polyLineOption
                }
            }

            val removed = outer.cachedMarkersOf().filterKeys { it !in polylines }
            removed.forEach { (polyline, googlePolyline) ->
                outer.cachedMarkersOf().remove(polyline)
                googlePolyline.remove()
            }
        }
    }

    private class DismissStateCollector {
        /**
         * The state's selected place marker once ready.
         */
        suspend fun invokeTyped(state: BookMapUiState) = state.selectedPoiMarkerIfReady()
    }

    private class CameraUpdateCollector(private val outer: BookingMapFragment) {
        /**
         * Applies a camera update from the view-lifecycle flows. It returns without notifying the
         * view model when the update, the map or the built camera update is missing.
         */
        suspend fun invokeTyped(update: CameraUpdate2?) {
            update ?: return
            val googleMap = outer.map ?: return
            val context = outer.requireContext()
            val cameraUpdate =
                when (update) {
                    is CameraUpdate2.LatLngZoomUpdate -> {
                        // As in buildLatLngUpdate, the point is kept pending only for animated
                        // updates.
                        outer.setPendingLatLng(if (update.animate) update.latLng else null)
                        // Without an explicit zoom: 17 while my-location is off, otherwise the current zoom
                        val zoom = update.zoom
                            ?: if (!outer.viewModelOf().uiState.value.isMyLocationEnabled) 17.0f else outer.currentZoomOf()
                        CameraUpdates.fromLatLngZoom(update.latLng, zoom)
                    }

                    is CameraUpdate2.LatLngBoundsUpdate -> {
                        val builder = TadaLatLngBounds.Builder()
                        for (latLng in update.latLngs) builder.include(latLng)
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

            // A failing move is only logged, and the view model is still told the update was
            // applied.
            try {
                if (update.isAnimated()) {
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

    // The camera step of observeViewModel. An update of the view model is built for the
    // map and moved to, with or without animation; the view model then hears it was applied.
    private fun buildLatLngUpdate(update: CameraUpdate2): CameraUpdate? = when (update) {
        is CameraUpdate2.LatLngZoomUpdate -> {
            // A pending point is kept only for animated updates, as the camera idle applies it.
            pendingLatLng = if (update.animate) update.latLng else null
            // For example, with my-location on and the camera at zoom 15, an update without a zoom
            // keeps zoom 15.
            val zoom = update.zoom ?: if (!viewModel.uiState.value.isMyLocationEnabled) 17.0f else getCurrentZoom()
            CameraUpdates.fromLatLngZoom(update.latLng, zoom)
        }

        is CameraUpdate2.LatLngBoundsUpdate -> {
            val builder = TadaLatLngBounds.Builder()
            update.latLngs.forEach(builder::include)
            // Fits the bounds, with the update's padding converted from dp to px.
            builder.safeBuild()?.let { CameraUpdates.fromLatLngBounds(it, update.padding.dpToPx(requireContext())) }
        }

        is CameraUpdate2.RouteBoundsUpdate ->
            buildBounds(update.latLngs, update.width.dpToPx(requireContext()), update.markerLabelInfo)
                ?.let { CameraUpdates.fromLatLngBounds(it, 0) }
    }

    private val CameraUpdate2.isAnimate: Boolean get() = animate

    /**
     * Each applied update is reported to the view model.
     */
    private val CameraUpdate2.callback: () -> Unit get() = { viewModel.onCameraUpdated() }

    /** Animates over 400 ms; an update that can't be built moves nothing. A failed move is only logged. */
    private fun MapWrapper.animateMapCamera(update: CameraUpdate?, callback: () -> Unit) {
        update ?: return
        try {
            animateCamera(update, 400, null)
        } catch (e: Exception) {
            Logger.d(e)
        }
        // Runs right after animateCamera returns, not when the animation ends, and also after a
        // logged failure.
        callback()
    }

    /**
     * Works like animateMapCamera but jumps with no animation; a null update returns before the
     * callback.
     */
    private fun MapWrapper.moveMapCamera(update: CameraUpdate?, callback: () -> Unit) {
        update ?: return
        try {
            moveCamera(update)
        } catch (e: Exception) {
            Logger.d(e)
        }
        callback()
    }

    /** The restricted area of the map state, drawn on the map; the drawn polygon checks the snapping. */
    private val MapViewModel.restrictedAreaBounds: Flow<PolygonOverlay?>
        get() = uiState.map { it.polygonIfReady }.distinctUntilChanged().map {
            // Draws or removes the polygon as a side effect of the mapping, then emits the polygon
            // now stored.
            ApplyPolygonSuspend(this@BookingMapFragment).invoke(it)
            boundsChecker
        }

    /** The confirmed place's marker, found among the candidates of its type, shows as selected. */
    private fun selectPoi(poiType: PoiType) {
        val location = viewModel.uiState.value.selectedPoiMarker
        // Only a candidate of the given type equal to the view model's selected place marker is
        // selected; with no match, nothing changes.
        candidatePlaces.firstOrNull { it.poiType == poiType && it.locationInfo == location }
            ?.let { selectMarker(it.markerInfo) }
    }

    /** The map state as the view-lifecycle collectors apply it, each part when it changes. */
    private suspend fun observeFlows() = coroutineScope {
        // coroutineScope waits for all five children, so observeFlows returns only once they are
        // all cancelled.
        launch {
            viewModel.uiState.map { StateFlowCollector().invokeTyped(it) }.distinctUntilChanged()
                .collectLatest { ToggleLoadingCollector(this@BookingMapFragment).invokeTyped(it) }
        }
        launch {
            viewModel.uiState.map { it.isMyLocationEnabledIfReady }.distinctUntilChanged()
                .collectLatest { VisibilityCollector(this@BookingMapFragment).invokeTyped(it) }
        }
        launch {
            viewModel.uiState.map { DismissStateCollector().invokeTyped(it) }.distinctUntilChanged()
                .collectLatest { SelectedLocationCollector(this@BookingMapFragment).invokeTyped(it) }
        }
        launch {
            viewModel.uiState.mapLatest(LoadMarkersSuspend()).distinctUntilChanged()
                .collectLatest(ApplyPolygonSuspend(this@BookingMapFragment))
        }
        launch {
            viewModel.uiState.mapLatest(ResultStateSuspend()).distinctUntilChanged()
                .collectLatest(ApplyResultStateSuspend(this@BookingMapFragment))
        }
    }

    /** The follow-GPS flag of the state, which the loading toggle applies. */
    private class LoadingFlagSuspend : suspend (BookMapUiState) -> Boolean? {
        /**
         * Maps a state to its follow-GPS flag.
         */
        override suspend fun invoke(p1: BookMapUiState): Boolean? = StateFlowCollector().invokeTyped(p1)
    }

    private class ApplyLoadingFlagSuspend(private val fragment: BookingMapFragment) : suspend (Boolean?) -> Unit {
        /**
         * Applies that flag through ToggleLoadingCollector.
         */
        override suspend fun invoke(p1: Boolean?) = ToggleLoadingCollector(fragment).invokeTyped(p1)
    }

    /** The camera update of the state once the map is ready, which the camera collector applies. */
    private class ResultStateSuspend : suspend (BookMapUiState) -> CameraUpdate2? {
        /**
         * Maps a state to its camera update.
         */
        override suspend fun invoke(p1: BookMapUiState): CameraUpdate2? = ResultStateCollector().invokeTyped(p1)
    }

    private class ApplyResultStateSuspend(private val fragment: BookingMapFragment) : suspend (CameraUpdate2?) -> Unit {
        /**
         * Applies that update through CameraUpdateCollector.
         */
        override suspend fun invoke(p1: CameraUpdate2?) = CameraUpdateCollector(fragment).invokeTyped(p1)
    }
}

// The conversions in the call form the fragment uses.
private fun dpToPx(value: Number, context: Context): Int = value.dpToPx(context)

/**
 * A null phone gives null without calling the extension.
 */
private fun getCountryCodeFromPhone(phone: String?): String? = phone?.getCountryCodeFromPhone()

/**
 * False when the other point is null; otherwise compared within the given delta.
 */
private fun TadaLatLng.isEqualLatLng(other: TadaLatLng?, delta: Double): Boolean =
    other != null && isEqualLatLng(other, delta)
