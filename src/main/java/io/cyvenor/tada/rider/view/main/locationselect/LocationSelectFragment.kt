/*
 * Lets the rider pick a place on a map, either by moving the camera or by tapping POI markers.
 * Once the child map fragment reports its MapWrapper through onEvent, the parameter decides the
 * first camera position and which markers appear. A ViewState machine runs on mutableState:
 * gestures move it to Ready, camera idles and marker clicks move it to MarkerClicked or Idle, and
 * collectStateFlows turns Idle into a view model selection. Many view model flows feed POI,
 * restricted-area and driver markers, dialogs and zoom into the map, and the set button hands the
 * selection to the listener. onAttach must run before any location call, and every map helper does
 * nothing until map is set.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.lifecycle.lifecycleScope
import app.dialog2.PhotoRotateDialog
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.location.search.AvailableLocationItem
import app.map.CameraUpdates
import io.cyvenor.tada.rider.view.main.magneticUsable
import app.ride2.PoiType
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import location.LocationSelectListener
import app.location10.PolygonUiModel
import app.base.BaseRiderActivity
import com.google.android.gms.maps.GoogleMap
import app.booking2.BackButton
import app.dialog2.PickupLocationDialog
import extensions.createViewBinding
import extensions.dismissDialog
import app.fare.display.getCountryCodeFromPhone
import extensions.logError
import extensions.withActivityLocationState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.core.common.map.TadaPolygonOptions
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse
import io.cyvenor.tada.rider.databinding.FragmentLocationSelectBinding
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.map.isEqualLatLng
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.location.LocationProviderClient as LocationClient
import app.map.BitmapMarkerOptions
import app.map.GeoMath
import app.map.MapCallback
import com.google.android.gms.maps.SupportMapFragment
import app.map.MapMarker
import app.map.MapWrapper
import app.map.MarkerAnchorOptions
import app.map.PolygonOverlay
import app.map.ResIdMarkerOptions
import app.map.regionCenter
import app.map.setupMap
import app.ride2.LocationMode
import app.ride2.PoiMarker
import app.preferences.PreferenceStorage
import app.location.LocationProviderFactory
import app.util.LocationState
import app.util.SoftCache
import app.util.loadCarBitmap
import vehicle.EngineType

class LocationSelectFragment : LocationSelectFragmentBase(R.layout.fragment_location_select),
		MapCallback, MapWrapper.MarkerClickListener, LocationSelectView {

	companion object {

		/**
		 * The parameter is stored under the same key that the parameter property reads back, so
		 * both strings must stay equal.
		 */
		fun newInstance(parameter: LocationSelectResultContract.Parameter): LocationSelectFragment {
			return LocationSelectFragment().apply {
				arguments = bundleOf("EXTRA_FRAGMENT_PARAMETER" to parameter)
			}
		}
	}

	internal val binding by createViewBinding(FragmentLocationSelectBinding::bind)

	internal val viewModel: LocationSelectViewModel by viewModels()

	/**
	 * Read lazily from the arguments. It is null when the fragment was built without newInstance,
	 * and findClosestMarker treats that case like SearchMap.
	 */
	internal val parameter by lazy {
		@Suppress("DEPRECATION")
		arguments?.getParcelable<LocationSelectResultContract.Parameter>("EXTRA_FRAGMENT_PARAMETER")
	}

	@Inject
	lateinit var preference: PreferenceStorage

	/**
	 * Set in onAttach only when the host context implements LocationSelectListener. Otherwise it
	 * stays null, and every back, result and map-ready callback is skipped.
	 */
	internal var listener: LocationSelectListener? = null

	/**
	 * Mirrors the id of the last polygon from restrictedAreaFlow, or null when there is none. It
	 * is sent with the chosen place when the set button is pressed.
	 */
	private var restrictedAreaId: Long? = null

	/**
	 * Assigned in onAttach. Reading it before then throws UninitializedPropertyAccessException.
	 */
	lateinit var locationProvider: LocationClient

	// The location source under the name the fragment reads it by.
	private val locationClient: LocationClient get() = locationProvider

	/**
	 * Null until onEvent delivers the map. Marker, camera and polygon helpers return early while
	 * it is null.
	 */
	private var map: MapWrapper? = null

	/**
	 * At most one pickup dialog is tracked. setDialog dismisses the old one before showing a new
	 * one.
	 */
	private var dialog: PickupLocationDialog? = null

	/**
	 * The last nearby list, kept so that poisRefreshFlow can redraw the NearBy markers without a
	 * new emission.
	 */
	private var pois: List<LocationInfoModel> = arrayListOf()

	/**
	 * Every POI marker currently on the map, tagged with its PoiType. addMarkers replaces all
	 * markers of one type at a time.
	 */
	private val markers = arrayListOf<PoiMarker>()

	private val markerIconCache = SoftCache()

	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Holds the last polygon's id even after clearRestrictedArea removes its overlay, so
	 * showRestrictedArea can tell the same area from a new one.
	 */
	private var restrictedArea: RestrictedAreaPolygon? = null

	/**
	 * Starts as Loading, so the first camera idle snaps to a nearby marker or selects the camera
	 * target.
	 */
	private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)

	val state: StateFlow<ViewState> = mutableState

	// 지정된 장소 구간에서 선택이 가능한지 여부를 반환합니다.
	private fun isSelectableType(poiType: PoiType): Boolean {
		// NearBy markers count only when the prime region has magneticUsable set. With no prime
		// region they are never selectable.
		return when (poiType) {
			PoiType.NearBy -> preference.primeRegion?.region?.magneticUsable ?: false
			PoiType.RestrictedArea,
			PoiType.SubPlace,
			PoiType.Airport -> true
		}
	}

	/**
	 * Builds the new markers first, then removes the old markers of the same type, then appends
	 * the new ones. A list of that type is therefore replaced, and an empty list clears it.
	 * Entries for which addMarker returns null are dropped.
	 */
	private fun addMarkers(poiType: PoiType, list: List<LocationInfoModel>) {
		val map = map ?: return
		val markers = list
				.mapNotNull {
					map.addMarker(
							ResIdMarkerOptions(
									context = context,
									position = it.toLatLng(),
									resId = R.drawable.ic_location_marker,
									MarkerAnchorOptions.center()
							)
					)?.let { marker ->
						PoiMarker(
								it,
								marker,
								poiType)
					}
				}
		// This runs before the append, so only the previous markers of this type are removed. The
		// new ones would be removed too if they were added first.
		removeMarkers(poiType)
		this.markers += markers
	}

	private fun addRestrictedAreaMarkers(locations: List<LocationInfoModel>) {
		// The first restricted-area list wins. Later lists are ignored until those markers are
		// removed by a change of area or by clearMarkersFlow.
		if (markers.find { it.poiType == PoiType.RestrictedArea } != null) return
		addMarkers(PoiType.RestrictedArea, locations)
	}

	/**
	 * The previous overlay is always removed. The same id keeps the existing markers and shows
	 * them again, while any other id removes them so the new area's locations can be added.
	 */
	private fun showRestrictedArea(polygon: PolygonUiModel) {
		val map = map ?: return
		clearRestrictedArea()
		if (restrictedArea?.id == polygon.id) {
			setMarkersVisible(PoiType.RestrictedArea, true)
		}
		else {
			removeMarkers(PoiType.RestrictedArea)
		}
		// Stroke and fill colours come from resources, and the initial visibility comes from the
		// model.
		restrictedArea = RestrictedAreaPolygon(
				id = polygon.id,
				tadaPolygon = map.addPolygon(
						TadaPolygonOptions(
								points = polygon.latLngs,
								strokeColor = ContextCompat.getColor(requireContext(), R.color.polygon_primary),
								strokeWidth = 1.5f,
								fillColor = ContextCompat.getColor(requireContext(), R.color.polygon_background_primary),
								visible = polygon.visible
						)
				)
		)
	}

	/**
	 * Works only when the activity's location state is Success. It then passes the device's last
	 * known location as the start and latLng as the target to updateRegionForLocations. A null
	 * last location does nothing.
	 */
	private fun requestLocationAndMove(latLng: TadaLatLng) {
		withActivityLocationState {
			if (it != LocationState.Success) return@withActivityLocationState

			locationClient.getLastLocation(onSuccess = { location ->
				location?.toLatLng()?.let { begin ->
					viewModel.updateRegionForLocations(begin, latLng)
				}
			})
		}
	}

	/**
	 * A null type selects every marker. A type with no markers returns at once.
	 */
	private fun removeMarkers(poiType: PoiType?) {
		val markers = if (poiType == null) this.markers
		else (markers.groupBy { it.poiType } [poiType]) ?: return
		markers.forEach {
			it.markerInfo.remove()
		}
		this.markers -= markers
	}

	private fun clearRestrictedArea() {
		// Only the overlay is removed. The restrictedArea reference stays for the id comparison in
		// showRestrictedArea.
		restrictedArea?.tadaPolygon?.remove()
	}

	private fun hideRestrictedArea() {
		clearRestrictedArea()
		// Markers are hidden, not removed, so if the same area returns they can be shown again.
		setMarkersVisible(PoiType.RestrictedArea, false)
	}

	private fun setMarkersVisible(poiType: PoiType, visible: Boolean) {
		val markers = (markers.groupBy { it.poiType } [poiType]) ?: return
		markers.forEach {
			it.markerInfo.setVisible(visible)
		}
	}

	/**
	 * Does a linear scan that keeps the first of equal distances, because the comparison is a
	 * strict greater-than. For example, distances 30, 10, 10 return the first 10. An empty list
	 * gives null.
	 */
	private fun findNearestPoint(position: TadaLatLng, list: List<TadaLatLng>): TadaLatLng? {
		return list
				.map { it to GeoMath.distanceBetween(it, position) }
				.run {
					var nearest = firstOrNull()

					forEach { next ->
						nearest?.run {
							if (this.second > next.second) {
								nearest = next
							}
						}
					}

					nearest?.first
				}
	}

	/**
	 * Keeps selectable markers only. Inside the restricted polygon, only restricted-area markers
	 * count, at any distance. Otherwise, SearchMap or a null parameter takes non-restricted
	 * markers under 20 in GeoMath.distanceBetween's unit, and SelectPoi takes all of them.
	 * Example: with SearchMap, a NearBy marker at 15 and a SubPlace marker at 25 give the NearBy
	 * one, and one at 25 alone gives null.
	 */
	private fun findClosestMarker(candidates: List<PoiMarker>, position: TadaLatLng): PoiMarker? {
		return candidates.filter { isSelectableType(it.poiType) }
				.map { it to GeoMath.distanceBetween(it.locationInfo.toLatLng(), position) }
				.let { result ->
					if (restrictedArea?.tadaPolygon?.contains(position) == true) {
						result.filter { it.first.poiType == PoiType.RestrictedArea }
					}
					else when (parameter) {
						is LocationSelectResultContract.Parameter.SearchMap, null -> result
								.filterNot { it.first.poiType == PoiType.RestrictedArea }
								.filter { it.second < 20 }
						is LocationSelectResultContract.Parameter.SelectPoi -> result
					}
				}
				.run {
					// On equal distances the earlier candidate is kept, as in findNearestPoint.
					var nearest = firstOrNull()
					forEach { next ->
						nearest?.run {
							if (this.second > next.second) {
								nearest = next
							}
						}
					}
					// A marker lying exactly on the position is reported as well.
					nearest?.first
				}
	}

	private fun setupComposeContent() {
		// The back button is Compose content that only forwards to the listener.
		binding.btnBack.setContent {
			BackButton(onClick = {
				listener?.onBackClicked()
			})
		}
	}

	/**
	 * Hides the map's own my-location button and toolbar. The location dot is shown only when the
	 * location state is Success.
	 */
	private fun setupMapWithCurrentLocation(map: MapWrapper) {
		map.uiSettings.isMyLocationButtonEnabled = false
		map.uiSettings.isMapToolbarEnabled = false
		withActivityLocationState {
			map.isMyLocationEnabled = it == LocationState.Success
		}
	}

	/**
	 * SearchMap centres on its initial location and selects it at once. SelectPoi draws sub-place
	 * or airport markers and chooses a start among them.
	 */
	private fun applyParameter(map: MapWrapper, parameter: LocationSelectResultContract.Parameter) {
		setupMapWithCurrentLocation(map)
		when (parameter) {
			is LocationSelectResultContract.Parameter.SearchMap -> {
				showMyLocation(parameter.initialLocation, useAnimation = false, selected = true)
			}
			is LocationSelectResultContract.Parameter.SelectPoi -> {
				when (val type = parameter.type) {
					is LocationSelectResultContract.Parameter.SelectPoi.Type.SubPlace -> {
						showSubPlaces(map, type)
					}
					is LocationSelectResultContract.Parameter.SelectPoi.Type.Airport -> {
						showAirportPois(map, type)
					}
				}
			}
		}
	}

	private fun attachMapFragment() {
		val transaction = childFragmentManager.beginTransaction()
		// setupMap(this) registers this fragment as the MapCallback, so onEvent receives the
		// wrapper later. A new map fragment replaces the old one on each view creation.
		transaction.replace(binding.fragmentContainer.id, SupportMapFragment().also {
			it.setupMap(this)
		})
		transaction.commit()
	}

	private fun moveToRegion(map: MapWrapper, region: Region?) {
		// Uses zoom 17 around regionCenter of the prime region, which may be null.
		map.moveCamera(CameraUpdates.fromLatLngZoom(regionCenter(region), 17f))
	}

	data class RestrictedAreaPolygon(
			val id: Long?,
			val tadaPolygon: PolygonOverlay
	)

	/**
	 * Falls back to 17, the zoom used elsewhere, when the map or its camera is not available.
	 */
	private val mapZoom: Float get() = map?.googleMap?.cameraPosition?.zoom ?: 17f

	// The camera target, unless it is still at (0, 0).
	val selectedLatLng: TadaLatLng? get() = map?.let { map ->
		map.getCameraTarget()?.takeIf { it.latitude != 0.0 && it.longitude != 0.0 }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The map is attached here, but it arrives asynchronously in onEvent.
		attachMapFragment()
		setupComposeContent()
		// The set button hands the chosen place, with the restricted area it lies in, to the host.
		binding.btnLocationSet.setOnClickListener {
			// Does nothing while there is no selection. The uiStateFlow collector also disables
			// the button in that case.
			viewModel.uiStateFlow.value.selectedLocation?.let { listener?.returnRestrictedLocation(it, restrictedAreaId) }
		}

		collectStateFlows()
		observeLiveData()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The parameter reaches the view model before the view exists, so its flows can start from
		// it.
		viewModel.setParameter(parameter)

		// Must be assigned before any getLastLocation call made through locationClient.
		locationProvider = LocationProviderFactory.createLocationProvider(context)
		(context as? LocationSelectListener)?.let {
			listener = it
		}
	}

	override fun onStart() {
		super.onStart()
		// Location updates run only between onStart and onStop.
		viewModel.runListenLocationUpdates()
	}

	override fun onStop() {
		super.onStop()
		viewModel.pauseLocationUpdates()
	}

	/**
	 * Runs once the map is ready. The camera first moves to the prime region, and the parameter
	 * may then move it again.
	 */
	override fun onEvent(map: MapWrapper) {
		this.map = map

		val region = preference.primeRegion?.region
		moveToRegion(map, region)

		parameter?.let { applyParameter(map, it) }

		val phoneCountryCode = getCountryCodeFromPhone(preference.phoneNumber)
		// Set to "VN" when the prime region or the phone number's country code is Vietnam,
		// otherwise to an empty string.
		map.region = when {
			region == Region.VIETNAM || phoneCountryCode == Region.VIETNAM.code -> "VN"
			else -> ""
		}

		map.apply {
			// Every camera idle feeds the state machine in handleCameraIdle.
			setCameraIdleListener {
				handleCameraIdle(map)
			}
			setCameraMoveStartedListener {
				when (it) {
					// Only moves started by a gesture reset the state. Programmatic moves from
					// marker clicks or showMyLocation keep it, so MarkerClicked survives until the
					// next idle.
					GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
						// Stops the view model from following the current location and resets
						// every marker icon before the state becomes Ready.
						requestLocationUpdate()
						resetState()
					}
				}
			}
			setMarkerClickListener(this@LocationSelectFragment)
		}

		// The host is told only after the camera listeners are installed.
		listener?.onMapReady()
	}

	//region ViewState
	private fun resetState() {
		// Loading, Idle and Initialized become Ready. A gesture that starts while a marker click
		// is pending leaves MarkerClicked in place, so the next idle still selects that marker's
		// place.
		when (state.value) {
			ViewState.Loading,
			is ViewState.Idle,
			is ViewState.Initialized -> mutableState.value = ViewState.Ready
			ViewState.Ready,
			is ViewState.MarkerClicked -> Unit
		}
	}

	/**
	 * These run on the view's lifecycle, like the collectors in observeLiveData.
	 */
	private fun collectStateFlows() {
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// StateFlow drops values equal to the current one, so re-emitting an identical
				// Idle target does not run handleSelection again.
				state.collect {
					if (it is ViewState.Idle) {
						handleSelection(it.data)
					}
					// The place the map opened on is the selection until a gesture moves it.
					if (it is ViewState.Initialized) {
						handleSelection(SelectedTarget.Location(it.location))
					}
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.needsCurrentLocationFlow.collect {
					if (it) {
						// Runs each time the flag emits true.
						moveToCurrentLocation()
					}
				}
			}
		}
	}
	//endregion

	private fun handleSelection(target: SelectedTarget) {
		// A bare point is resolved through requestLocationAndMove. A full place is set as the
		// selection directly.
		when (target) {
			is SelectedTarget.LatLng -> requestLocationAndMove(target.latLng)
			is SelectedTarget.Location -> viewModel.setSelectedLocation(target.locationInfoModel)
		}
	}

	private fun handleCameraIdle(map: MapWrapper) {
		// Example trace: a drag sets Ready, and at idle the closest marker is clicked, giving
		// MarkerClicked and an animation to it. The next idle then turns that into Idle with the
		// marker's place. With no marker nearby, the camera target itself becomes Idle.
		when (val state = state.value) {
			is ViewState.MarkerClicked -> {
				val target = SelectedTarget.Location(state.data)
				mutableState.value = ViewState.Idle(target)
			}
			ViewState.Loading,
			ViewState.Ready -> {
				val target = map.getCameraTarget()
				val marker = findClosestMarker(markers, target)
				if (marker != null) {
					onMarkerClick(marker.markerInfo)
				}
				else {
					val newTarget = SelectedTarget.LatLng(target)
					mutableState.value = ViewState.Idle(newTarget)
				}
			}
			is ViewState.Initialized,
			is ViewState.Idle -> Unit
		}
	}

	/**
	 * Passing null only dismisses the current dialog.
	 */
	private fun setDialog(newDialog: PickupLocationDialog?) {
		dialog?.run { dismissDialog(this) }
		dialog = newDialog
		newDialog?.show()
	}

	/**
	 * Selects the airport marker closest to the centre of all the POIs' bounds, falling back to
	 * the centre point itself. The camera then moves there at zoom 17. Without bounds from
	 * safeBuild, nothing is selected or moved.
	 */
	private fun showAirportPois(map: MapWrapper, type: LocationSelectResultContract.Parameter.SelectPoi.Type.Airport) {
		val pois = type.poisGateModel.pois
		addMarkers(PoiType.Airport, pois)

		val target = TadaLatLngBounds.Builder()
				.apply {
					pois.forEach {
						include(it.toLatLng())
					}
				}.safeBuild()?.let {
					val marker = findClosestMarker(markers, it.center)
					marker?.locationInfo?.let {
						SelectedTarget.Location(it)
					} ?: SelectedTarget.LatLng(it.center)
				}

		if (target != null) {
			mutableState.value = ViewState.Idle(target)

			val latLng = when (target) {
				is SelectedTarget.LatLng -> target.latLng
				is SelectedTarget.Location -> target.locationInfoModel.toLatLng()
			}

			map.moveCamera(CameraUpdates.fromLatLngZoom(latLng, 17f))
		}
	}

	/**
	 * Selects the sub-place nearest to the initial location as a bare point, so its place is
	 * looked up later. Without an initial location or sub-places, showMyLocation runs without
	 * selecting.
	 */
	private fun showSubPlaces(map: MapWrapper, type: LocationSelectResultContract.Parameter.SelectPoi.Type.SubPlace) {
		val pois = type.subPlaceList
		addMarkers(PoiType.SubPlace, pois)

		val result = run {
			// With no initial location, the run block yields false and the fallback below runs.
			val initial = type.initialLocation?.toLatLng() ?: return@run false

			val points = pois.map { it.toLatLng() }
			findNearestPoint(initial, points)?.let {
				mutableState.value = ViewState.Idle(SelectedTarget.LatLng(it))
				map.moveCamera(CameraUpdates.fromLatLngZoom(it, 17f))
				true
			} ?: false
		}
		if (!result) {
			showMyLocation(type.initialLocation, useAnimation = false)
		}
	}

	/**
	 * Called on every gesture-started camera move.
	 */
	private fun requestLocationUpdate() {
		viewModel.setNeedsCurrentLocation(false)
		viewModel.setHasInitialLocation(true)
		highlightMarker()
	}

	/**
	 * The needs-current-location flag is raised only when the parameter carries no initial
	 * location. The camera then moves to the device location in either case.
	 */
	internal fun moveToCurrentLocation(animate: Boolean = true) {
		if (parameter?.initialLocation == null) {
			viewModel.setNeedsCurrentLocation(true)
		}
		showMyLocation(initialLocation = null, useAnimation = animate)
	}

	private fun turnOffLocation() {
		viewModel.setLocationMode(LocationMode.Off)
	}

	private fun requestPermissionAndEnable() {
		// Sets location mode On only when the activity's location state is Success. Otherwise it
		// does nothing.
		withActivityLocationState {
			if (it != LocationState.Success) return@withActivityLocationState

			viewModel.setLocationMode(LocationMode.On)
		}

	}

	/**
	 * Markers are matched by id2. The match gets the selected icon and sets MarkerClicked with its
	 * place, and every other marker gets the plain icon. Calling it with no marker resets all
	 * icons.
	 */
	private fun highlightMarker(selectedMarker: MapMarker? = null) {
		markers.forEach { poiMarker ->
			val res = if (poiMarker.markerInfo.id2 == selectedMarker?.id2) {
				mutableState.value = ViewState.MarkerClicked(poiMarker.locationInfo)
				R.drawable.ic_location_selected_marker
			}
			else R.drawable.ic_location_marker
			poiMarker.markerInfo.setIcon(ContextCompat.getDrawable(requireContext(), res))
		}
	}

	/**
	 * Runs after the markers change. A closest marker other than the current selection is clicked.
	 * The current selection is clicked again only when the camera sits exactly on it, so a camera
	 * 5 away from the selected marker causes no click.
	 */
	private fun selectNearestMarker() {
		val selectedLocation = viewModel.uiStateFlow.value.selectedLocation
		val latLng = selectedLatLng ?: return
		val marker = findClosestMarker(markers, latLng)
		if (marker != null) {
			if (marker.locationInfo != selectedLocation) {
				onMarkerClick(marker.markerInfo)
			}
			else if (marker.locationInfo.toLatLng().isEqualLatLng(latLng)) {
				onMarkerClick(marker.markerInfo)
			}
		}
	}

	override fun clearSelection() {
		// Recentring is left to the view model.
		viewModel.recenterMap()
	}

	override fun showMyLocation(initialLocation: LocationInfoModel?, useAnimation: Boolean, zoomIn: Boolean, selected: Boolean) {
		val nonNullMap = map ?: return
		// A given location becomes the selection at once when selected is set, as the device
		// location below does; else the state is Initialized, so the following camera idle selects
		// nothing. Without one, the state becomes Loading so the next idle snaps to a marker or
		// the camera target.
		if (initialLocation != null) {
			mutableState.value = when {
				!selected -> ViewState.Initialized(initialLocation)
				// A place given with its address is the selection as it is; one without is looked up at its point.
				initialLocation.address.isNullOrEmpty() -> ViewState.Idle(SelectedTarget.LatLng(initialLocation.toLatLng()))
				else -> ViewState.Idle(SelectedTarget.Location(initialLocation))
			}

			// zoomIn forces zoom 17. Otherwise the current zoom is kept.
			val update = when (zoomIn) {
				true -> CameraUpdates.fromLatLngZoom(initialLocation.toLatLng(), 17f)
				false -> CameraUpdates.fromLatLng(initialLocation.toLatLng())
			}
			when (useAnimation) {
				true -> nonNullMap.animateCamera(update, 1000, null)
				false -> nonNullMap.moveCamera(update)
			}

			return
		}

		// This device-location path needs the location state to be Success. Otherwise nothing
		// changes.
		withActivityLocationState {
			if (it != LocationState.Success) return@withActivityLocationState

			mutableState.value = ViewState.Loading

			// A null last location returns early and leaves the state at Loading, so the next idle
			// snaps to a marker or the camera target.
			locationClient.getLastLocation(onComplete = { location ->
				if (location == null) return@getLastLocation
				try {
					val update = when (zoomIn) {
						true -> CameraUpdates.fromLatLngZoom(TadaLatLng(location.latitude, location.longitude), 17f)
						false -> CameraUpdates.fromLatLng(TadaLatLng(location.latitude, location.longitude))
					}
					when (useAnimation) {
						true -> nonNullMap.animateCamera(update, 1000, null)
						false -> nonNullMap.moveCamera(update)
					}

					// Without selected, the state stays Loading, and the idle after this camera
					// move chooses the selection.
					if (selected) {
						mutableState.value = ViewState.Idle(SelectedTarget.LatLng(location.toLatLng()))
					}
				}
				catch (e: Exception) {
					logError(e)
				}
			})
		}
	}

	/**
	 * Returns true to consume the click, or false while there is no map. The camera idle after the
	 * 400 ms animation turns MarkerClicked into an Idle selection.
	 */
	override fun onMarkerClick(marker: MapMarker): Boolean {
		val nonNullMap = map ?: return false
		highlightMarker(marker)
		nonNullMap.animateCamera(CameraUpdates.fromLatLng(marker.getPosition()), 400, null)
		return true
	}

	private fun observeLiveData() {
		// Progress is shown only when the host is a BaseRiderActivity.
		viewModel.loadingCount.observe(viewLifecycleOwner) {
			(activity as? BaseRiderActivity)?.updateProgressVisibility(it)
		}

		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.uiStateFlow.collect { uiState ->
					binding.btnLocationSet.isEnabled = uiState.selectedLocation != null
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// A null polygon hides the area and its markers. Any other polygon redraws the
				// area.
				viewModel.restrictedAreaFlow.collect { polygon ->
					restrictedAreaId = polygon?.id
					if (polygon != null) {
						showRestrictedArea(polygon)
					}
					else {
						hideRestrictedArea()
					}
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Only the first list per area takes effect, because of the guard in
				// addRestrictedAreaMarkers.
				viewModel.restrictedAreaLocationsFlow.collect {
					addRestrictedAreaMarkers(it)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// The list is stored first so that poisRefreshFlow can redraw it later.
				viewModel.nearByLocationsFlow.collect { locations ->
					pois = locations
					addMarkers(PoiType.NearBy, locations)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Each change may move the selection onto a marker under the camera.
				viewModel.markersChangedFlow.collect {
					selectNearestMarker()
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			// The list outlives each STARTED period, so driver markers added before a stop are
			// cleared by the next emission.
			val driverMarkers = arrayListOf<MapMarker>()
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.nearByDriversFlow.collect { drivers ->
					driverMarkers.forEach { it.remove() }
					driverMarkers.clear()
					// Drivers for which createDriverMarker returns null are left off the map.
					driverMarkers += drivers.mapNotNull { createDriverMarker(it) }
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.locationEnableRequestFlow.collect {
					requestPermissionAndEnable()
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.locationDisableRequestFlow.collect {
					turnOffLocation()
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.dialogFlow.collect {
					setDialog(it)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.myLocationRequestFlow.collect { animate ->
					moveToCurrentLocation(animate)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.subPlaceLocationsFlow.collect {
					addMarkers(PoiType.SubPlace, it)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.airportLocationsFlow.collect {
					addMarkers(PoiType.Airport, it)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.poisRefreshFlow.collect {
					// Redraws from the stored list, not from a new fetch.
					addMarkers(PoiType.NearBy, pois)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Zooms around the current camera target. It is skipped with no map or while the
				// target is still (0, 0).
				viewModel.zoomRequestFlow.collect { zoom ->
					val target = selectedLatLng ?: return@collect
					map?.moveCamera(CameraUpdates.fromLatLngZoom(target, zoom))
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.cameraIdleFlow.collect {
					// Reports the zoom after each idle, or 17 without a camera.
					viewModel.updateZoom(mapZoom)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.clearMarkersFlow.collect {
					// Removes POI markers of every type. Restricted-area markers can then be added
					// again by the next list.
					markers.forEach { it.markerInfo.remove() }
					markers.clear()
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.parameterRequestFlow.collect {
					// Re-sends the same lazily read parameter.
					viewModel.setParameter(parameter)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.addressFlow.collect {
					// Shows the resolved address under the title.
					binding.tvSubtitle.text = it
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.closeEventFlow.collect {
					// The close event is handled the same way as the back button.
					listener?.onBackClicked()
				}
			}
		}
	}

	/**
	 * Returns null when there is no bitmap or no map. Electric artwork is used only while
	 * viewModel.isLoading is true and the engine is electric or hybrid. A missing heading means
	 * rotation 0, and a flat marker turns with the map.
	 */
	private fun createDriverMarker(response: NearByDriverResponse): MapMarker? {
		val convertToElectric = viewModel.isLoading.value
				&& (response.engineType == EngineType.ELECTRIC
				|| response.engineType == EngineType.HYBRID)
		val image = loadCarBitmap(response.carType, requireContext(), markerIconCache, convertToElectric) ?: return null
		val position = TadaLatLng(response.location.latitude, response.location.longitude)
		val options = BitmapMarkerOptions(
				position = position,
				iconBitmap = image,
				anchor = MarkerAnchorOptions.center(),
				rotation = response.location.heading?.toFloat() ?: 0f,
				flat = true
		)
		return map?.addMarker(options)
	}

	/**
	 * Transitions: Loading or Ready plus an idle gives Idle or MarkerClicked. MarkerClicked plus
	 * an idle gives Idle. A gesture moves Loading, Idle and Initialized to Ready.
	 */
	sealed interface ViewState {

		// True while the camera is being moved by a gesture or towards a clicked marker.
		val isCameraMoving: Boolean

		data class Idle(val data: SelectedTarget) : ViewState {
			override val isCameraMoving: Boolean = false

			// The selection under the name the booking map reads it by.
			val selection: SelectedTarget get() = data
		}

		/**
		 * Set for an initial place that is shown but not selected. Idles ignore it, while the
		 * state collector selects its location.
		 */
		data class Initialized(val location: LocationInfoModel) : ViewState {
			override val isCameraMoving: Boolean = false
		}

		/**
		 * Set after a gesture. The next idle snaps to a marker or selects the camera target.
		 */
		object Ready : ViewState {
			override val isCameraMoving: Boolean = true
		}

		data class MarkerClicked(val data: LocationInfoModel) : ViewState {
			override val isCameraMoving: Boolean = true

			// The clicked place under the name the booking map reads it by.
			val locationInfo: LocationInfoModel get() = data
		}

		/**
		 * Camera idles treat it like Ready.
		 */
		object Loading : ViewState {
			override val isCameraMoving: Boolean = false
		}
	}

	// The selection of the map as results, as the booking map takes them.
	sealed interface LocationSelectResult {
		data class LocationSelectInitUser(val event: SelectedTarget) : LocationSelectResult
		data class LocationSelectInit(val event: LocationInfoModel) : LocationSelectResult
		object LocationSelectInitError : LocationSelectResult
		data class MarkerClick(val event: LocationInfoModel) : LocationSelectResult
		object Loading : LocationSelectResult
	}

	/**
	 * LatLng is a bare point whose place is looked up. Location is a complete place that is
	 * selected as it is.
	 */
	sealed interface SelectedTarget {

		data class LatLng(val latLng: TadaLatLng) : SelectedTarget

		data class Location(val locationInfoModel: LocationInfoModel) : SelectedTarget {
			// The place under the name the booking map reads it by.
			val locationInfo: LocationInfoModel get() = locationInfoModel
		}

		// The targets under the names the booking map reads them by.
		typealias LatLng2 = LatLng
		typealias Location2 = Location
	}
}

