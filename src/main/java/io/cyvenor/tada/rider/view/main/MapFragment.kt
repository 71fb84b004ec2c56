/*
 * Runs the ride map: once onMapReady stores the map, it draws driver, point-of-interest and route
 * markers, route polylines and floating address labels from the ride view model, and moves the
 * camera according to the ride state. observeViewModels connects the flows and LiveData when the
 * view is created. Most drawing methods return early or add nothing while googleMap is null, so
 * data that arrives before the map is ready is only drawn when a later emission or call repeats
 * it. Camera listeners feed back into that data: a user-started move turns following and tracking
 * off, and an idle camera starts a nearby search whose results return as nearbyPlaces and become
 * point-of-interest markers. Each marker and polyline field holds at most one object, and its
 * setter removes the old one from the map first, while cameraLocked, nearbyMarkerSelected and
 * selectedLocation link one marker click to the camera idle that follows it.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.viewmodel.LocationViewModel as LocationSearchViewModel
import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util.SoftCache as CarIconCache
import app.util.LocationState as LocationStateResult
import common.carMarkerBitmap
import dagger.hilt.android.AndroidEntryPoint
import display.displayAddress
import extensions.carType
import extensions.countryCodeOf
import extensions.dpToPx
import extensions.getDrawableCompat
import extensions.gone
import extensions.totalHeight
import extensions.visible
import extensions.withActivityLocationState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel
import io.cyvenor.tada.rider.data.legacy.easiway.LatestDriverLocationModel
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.LatLngModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.map.BitmapMarkerOptions
import app.map.CameraUpdates
import app.map.ResIdMarkerOptions as IconMarkerOptions
import app.map.GeoMath as MapMath
import app.map.ScreenProjection as MapProjection
import maps.MapReadyListener
import app.map.MarkerAnchorOptions as MarkerAnchor
import app.map.PolylinePair as RoutePolyline
import app.map.MapWrapper as TadaMap
import app.map.MapMarker as TadaMarker
import maps.animateMarker
import app.map.regionCenter as defaultLocation
import maps.loadMap
import app.preferences.PreferenceStorage as AppPreference
import search.SearchPlaceViewModel
import app.analytics.AnalyticsTracker as EventTracker
import ui.BaseMapFragment
import app.ride2.LocationMode as LocationTracking
import app.ride2.LocationViewModel
import ui.MapInsetProvider
import ui.MarkerGroup
import ui.NearbyMarker
import ui.RouteMarker
import ui.RoutePointType
import vehicle.EngineType
import io.cyvenor.tada.rider.model.ProductType
import app.locale.ServiceType
import timber.log.Timber
import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel

@AndroidEntryPoint
class MapFragment : BaseMapFragment(), MapController, MapReadyListener, TadaMap.MarkerClickListener {

    /**
     * onMapReady reads the saved region and country code from here to choose the map style string.
     */
    @Inject
    lateinit var preference: AppPreference

    @Inject
    lateinit var tracker: EventTracker

    /**
     * Activity-scoped, so this model is shared with the activity and other fragments of the same
     * activity, and its ride state outlives this fragment's view.
     */
    internal val rideViewModel by activityViewModels<RideMainViewModel>()
    /**
     * Reached only through locationResolver(). It supplies the current region, reverse-geocoded
     * address results and the nearby search.
     */
    internal val locationSearchViewModel by activityViewModels<LocationSearchViewModel>()
    /**
     * Reached through getRouteMapViewModel(). It holds which search place type is being edited and
     * receives selected places.
     */
    private val searchPlaceViewModel: SearchPlaceViewModel by activityViewModels()
    /**
     * The host is cast on first use and cached. Binding views such as the address labels are
     * reached through it, so a host of any other type fails with a cast exception.
     */
    internal val mapActivity by lazy { activity as MapActivity }

    /**
     * Fragment-scoped and reached through getBookingViewModel(). onStart and onStop start and stop
     * it, and the tracking methods set its mode.
     */
    private val locationPermissionViewModel by viewModels<LocationViewModel>()
    /**
     * Shared by both car bitmap paths: nearby drivers and the assigned driver.
     */
    private val iconFactory = CarIconCache()

    /**
     * Null until onMapReady. Every drawing path checks it, either by returning early or through a
     * safe call.
     */
    internal var googleMap: TadaMap? = null
    /**
     * Cleared when the user starts a camera move, and passed to animateMarker for each driver
     * position update.
     */
    private var trackingEnabled = true
    /**
     * Set by a nearby-marker click so that the camera idle it causes is consumed without a new
     * nearby search. searchAroundCameraTarget clears it again.
     */
    private var cameraLocked = false
    /**
     * While set, moveToLocation aims at the pickup instead of the position it was given. A nearby
     * search clears it.
     */
    private var locationOverride = false
    /**
     * Either the camera target of the last nearby search or the position of the clicked
     * point-of-interest marker. It is the point whose address is resolved after nearby results and
     * after resetMap. onCameraMove clears it unless the camera is locked or a marker is selected.
     */
    private var selectedLocation: TadaLatLng? = null
    /**
     * True until a showMyLocation call with moveCamera takes the current-location request path.
     * resetMap sets it back to true, so the next call asks for a fresh location instead of using
     * the pickup.
     */
    private var firstLocationPending: Boolean = true
    private var routeVisible = false
    private var nearbyMarkerSelected = false
    /**
     * Holds up to four extreme points of the last drawn route. The camera fits them in the
     * Assigned, Arriving and Arrived states.
     */
    private var pathPoints: List<LatLngModel>? = null
    /**
     * Replaced as a whole on each nearby-driver emission, after the previous markers are removed
     * from the map.
     */
    private var nearbyDriverMarkers: List<TadaMarker>? = null
    /**
     * Each of these marker fields holds at most one marker. Its setter removes the previous marker
     * from the map before storing the new one.
     */
    private var driverMarker: TadaMarker? = null
    private var pickupMarker: TadaMarker? = null
    private var destinationMarker: TadaMarker? = null
    private var waypointMarker: TadaMarker? = null
    private var extraMarker: TadaMarker? = null
    /**
     * The route polylines follow the same rule: set through setters that remove the old polyline
     * first.
     */
    private var primaryRoute: RoutePolyline? = null
    private var pickupRoute: RoutePolyline? = null
    private var destinationRoute: RoutePolyline? = null
    /**
     * Point-of-interest markers with their location and group. removeMarkers filters them by
     * group, and onMarkerClick matches them by marker id.
     */
    private val nearbyMarkers = mutableListOf<NearbyMarker>()
    /**
     * Caches the intrinsic height of a route icon drawable. A value of 0 means it has not been
     * loaded yet.
     */
    internal var markerHeight = 0
    /**
     * Size of the window's visible frame, measured in onViewCreated. It bounds label x positions
     * and is the bottom edge of the overlap pass.
     */
    internal var mapSize = Size(0, 0)

    /**
     * Map loading starts on attach. This fragment is also the MapReadyListener, and its onMapReady
     * stores the map.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadMap(this, this)
    }

    /**
     * start and stop are paired with the fragment's visible lifetime.
     */
    override fun onStart() {
        super.onStart()
        getBookingViewModel().start()
    }

    override fun onStop() {
        super.onStop()
        getBookingViewModel().stop()
    }

    /**
     * The frame measured is the whole visible window, not the map view. It is taken before the
     * collectors start because label placement reads mapSize.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rectangle = Rect()
        val window = requireActivity().window

        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        mapSize = Size(rectangle.width(), rectangle.height())
        observeViewModels()
    }

    /**
     * The STARTED collectors pause when the fragment stops and resubscribe when it starts again.
     * The CREATED ones for route markers and the route keep running while it is stopped, so those
     * overlays stay current.
     */
    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission removes all previous driver markers and builds the full set
                // again. mapNotNull drops drivers that have no bitmap, and all of them while the
                // map is null.
                rideViewModel.nearbyDrivers().collect { drivers ->
                    nearbyDriverMarkers?.forEach { marker -> marker.remove() }
                    nearbyDriverMarkers = drivers.mapNotNull { driver -> createDriverMarker(driver) }
                }
            }
        }
        // The drivers and places the nearby search finds are the ones the ride map's view model holds.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                locationResolver().getNearbyResults().collect { result -> rideViewModel.onNearbyResult(result) }
            }
        }
        // A null value turns tracking off, just as false does.
        rideViewModel.locationTrackingEnabled().observe(viewLifecycleOwner) { enabled ->
            if (enabled == true) startLocationTracking() else stopLocationTracking()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The received locations are written back through setRouteVisibleFromVm, which
                // keeps or clears them depending on the state.
                rideViewModel.routeLocations().collect { locations -> setRouteVisibleFromVm(locations) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A null emission removes the current pickup marker. A non-null one is added to
                // the map, then replaces the old marker.
                rideViewModel.pickupRouteMarker().collect { marker ->
                    setCameraMarker(marker?.let { googleMap?.addMarker(createRouteMarkerOptions(it)) })
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                rideViewModel.waypointRouteMarker().collect { marker ->
                    setWaypointMarkerInternal(marker?.let { googleMap?.addMarker(createRouteMarkerOptions(it)) })
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                rideViewModel.destinationRouteMarker().collect { marker ->
                    setDestinationMarker(marker?.let { googleMap?.addMarker(createRouteMarkerOptions(it)) })
                }
            }
        }
        // Nearby places, address results and ride state changes all lead to redrawing markers or
        // labels.
        rideViewModel.nearbyPlaces().observe(viewLifecycleOwner) { places -> onNearbyLocationsChanged(places) }
        locationResolver().addressResult().observe(viewLifecycleOwner) { updateMarkers(rideViewModel.currentRide()) }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                rideViewModel.rideState().collect { updateMarkers(rideViewModel.currentRide()) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The route is drawn only while a ride exists. For a null route, drawRoute falls
                // back to the view model's current value.
                rideViewModel.route().collect { route ->
                    rideViewModel.currentRide()?.let { ride -> drawRoute(route, ride.id) }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // When the user switches between editing pickup, waypoint and destination, the
                // camera re-centres on the point being edited.
                getRouteMapViewModel().searchPlaceTypeChanged().collect { showMyLocation(focusSearchPlace = true) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                rideViewModel.myLocationRequests().collect { showMyLocation() }
            }
        }
    }

    /**
     * The built-in location button is turned off. The location layer is enabled only with
     * permission, and a SecurityException is logged rather than thrown. The camera is then moved
     * in either case.
     */
    override fun enableMyLocation() {
        googleMap?.let { map ->
            map.uiSettings().setMyLocationButtonEnabled(false)
            try {
                map.setMyLocationEnabled(mapActivity.hasLocationPermission())
            } catch (ex: SecurityException) {
                ex.printStackTrace()
                Timber.e(ex)
            }
            showMyLocation()
        }
    }

    /**
     * Chooses the style, places the camera at the region default at zoom 12, and then registers
     * the camera and marker listeners. Callbacks are therefore attached only after the initial
     * move.
     */
    override fun onMapReady(map: TadaMap) {
        googleMap = map

        val country = preference.savedRegion()?.region
        val mapStyle = countryCodeOf(preference.countryCode())
        // The style is "VN" if either the saved region or the country derived from the stored code
        // is Vietnam. Otherwise the other style string is passed.
        val style = if (country == Region.VIETNAM || mapStyle == Region.VIETNAM.code) "VN" else ""
        map.setMapRegion(style)

        val region = locationResolver().currentRegion()
        val cameraTarget = defaultLocation(Region.fromCode(region?.country))

        map.moveCamera(CameraUpdates.zoomTo(cameraTarget, 12.0f))

        enableMyLocation()
        map.setOnCameraIdleListener { onCameraIdle() }
        map.setOnCameraMoveListener { onCameraMove() }
        // Only moves started for reason 1 react. They stop following, turn tracking off, post
        // mapMovedByUser and clear the route-visible flag. All other reasons are ignored.
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == 1) {
                rideViewModel.setFollowingMyLocation(false)
                setTrackingEnabled(false)
                rideViewModel.mapMovedByUser().post(true)
                setRouteVisible(false)
            }
        }
        map.setOnCameraMoveCanceledListener { onCameraMoveCanceled() }
        map.setOnMarkerClickListener(this)
    }

    private fun stopLocationTracking() {
        getBookingViewModel().setTracking(LocationTracking.Off)
    }

    /**
     * Tracking is switched on only when the activity reports a Success location state. Any other
     * result leaves the mode as it was.
     */
    private fun startLocationTracking() {
        withActivityLocationState { result ->
            if (result != LocationStateResult.Success) return@withActivityLocationState
            getBookingViewModel().setTracking(LocationTracking.On)
        }
    }

    /**
     * Replaces any existing extra marker with an icon marker at b2b, anchored at fractions 0.5 and
     * 1.0.
     */
    fun addExtraMarker(b2b: LatLngModel) {
        googleMap?.let {
            setExtraMarker(
                it.addMarker(
                    IconMarkerOptions(context, b2b.toLatLng(), 2131231000, MarkerAnchor(0.5f, 1.0f))
                )
            )
        }
    }

    /**
     * Picks a target, refreshes the labels, sets padding for the state, and then either moves
     * straight to the target or fits the route bounds with 40 dp padding. The direct move applies
     * when the destination is unavailable, a booking is in progress or a location is being
     * selected.
     */
    override fun moveToLocation(position: TadaLatLng, focusSearchPlace: Boolean, shouldZoom: Boolean) {
        val map = googleMap ?: return
        var target = position
        if (isLocationOverrideSet()) {
            rideViewModel.pickup().value?.toLatLng()?.let { target = it }
        }

        updateMarkers(rideViewModel.currentRide())
        val currentMyLocationEntry = isNotAvailableDestination(rideViewModel.destination().value) ||
                rideViewModel.rideState().value is RideMainState.Booking ||
                rideViewModel.isState(RideMainState.SelectingLocation)

        // SelectingLocation gets only 16 dp side padding. The four ride states after assignment
        // get the full padding from updateMapPadding, and every other state keeps its current
        // padding.
        val state = rideViewModel.rideState().value
        if (state == RideMainState.SelectingLocation) {
            map.setPadding(16.dpToPx(mapActivity), 0, 16.dpToPx(mapActivity), 0)
        } else if (state == RideMainState.Assigned ||
            state == RideMainState.Arriving ||
            state == RideMainState.Arrived ||
            state == RideMainState.OnTrip
        ) {
            updateMapPadding()
        }

        if (focusSearchPlace) {
            val typeSelected = getRouteMapViewModel().searchPlaceType()
            // focusSearchPlace overrides the target with the stored point for the type being
            // edited.
            var location: LocationInfoModel? = when (typeSelected) {
                SearchPlaceType.PICKUP -> rideViewModel.pickup().value
                SearchPlaceType.WAY_POINT -> rideViewModel.waypoint().value
                SearchPlaceType.DESTINATION -> rideViewModel.destination().value
                else -> null
            }
            // A latitude or longitude of exactly 0.0 counts as unset. For example, a destination
            // at (1.3, 0.0) is discarded, and the last resolved address location is used instead.
            if ((location?.latitude ?: 0.0) == 0.0 || (location?.longitude ?: 0.0) == 0.0) location = null
            if (location == null) {
                location = locationResolver().addressResult().value?.value?.location
            }

            location?.let {
                target = TadaLatLng(it.latitude, it.longitude)
            }
        }
        moveCamera(target, currentMyLocationEntry, 40, shouldZoom)
    }

    /**
     * Once the first location has been handled and a pickup exists, moving the camera goes to the
     * pickup, or does nothing while the pickup is locked. In every other case the activity is
     * asked for the current location.
     */
    override fun showMyLocation(focusSearchPlace: Boolean, moveCamera: Boolean, shouldZoom: Boolean) {
        val locationInfo = rideViewModel.pickup().value

        if (moveCamera && !isFirstLocationPending() && locationInfo != null) {
            if (!rideViewModel.isPickupLocked()) {
                moveToLocation(locationInfo.toLatLng(), shouldZoom = shouldZoom)
            }
        } else {
            // The pending flag is cleared only when a move was requested, so calls without
            // moveCamera keep asking for the device location.
            if (moveCamera && isFirstLocationPending()) {
                setFirstLocationPending(false)
            }

            // The first callback posts mapMovedByUser. The second moves the camera to the returned
            // fix, passing focusSearchPlace and shouldZoom through.
            mapActivity.requestCurrentLocation(
                {
                    rideViewModel.mapMovedByUser().post(true)
                },
                { location: Location ->
                    moveToLocation(TadaLatLng(location.latitude, location.longitude), focusSearchPlace, shouldZoom)
                })
        }
    }

    private fun locationResolver() = locationSearchViewModel

    fun setRouteVisible(visible: Boolean) {
        this.routeVisible = visible
    }

    /**
     * When a ride's driver info has a trip queue point, showCodMarker adds it as the extra marker
     * and the Assigned camera bounds include that marker.
     */
    private fun getCodLatLng(): LatLngModel? = rideViewModel.currentRide()?.driverInfo?.tripQueue

    /**
     * Uses the given route when it has an encoded polyline. Otherwise it redraws from the view
     * model's current route, and a missing one reaches drawPolylines with a null route.
     */
    fun drawRoute(googleRoute: GoogleRoute?, rideId: String) {
        if (googleRoute != null && googleRoute.encodedPolyLine != null) {
            drawPolylines(
                googleRoute.encodedPolyLine,
                googleRoute.distancesFromRoad?.encodedPickupPolyline,
                googleRoute.distancesFromRoad?.encodedDestinationPolyline,
                rideId
            )
        } else {
            val route = rideViewModel.route().value
            drawPolylines(
                route?.encodedPolyLine,
                route?.distancesFromRoad?.encodedPickupPolyline,
                route?.distancesFromRoad?.encodedDestinationPolyline,
                rideId
            )
        }
    }

    /** The route drawing under the name the route collectors call it by. */
    internal fun drawRouteForRide(googleRoute: GoogleRoute?, rideId: String) = drawRoute(googleRoute, rideId)

    /**
     * All three encoded lines are decoded into one list for the bounds. The polylines are replaced
     * only when a main route exists. Afterwards the path points are recomputed and the camera is
     * re-centred. Any exception is logged, and the overlays drawn so far stay in place.
     */
    fun drawPolylines(route: String?, pickup: String?, destination: String?, rideId: String) {
        val map = googleMap ?: return
        try {
            if (route == null) {
                // A null route removes the three current polylines, and the path points are then
                // built from the remaining pickup and destination lines.
                clearRouteOverlays()
            }
            val points = mutableListOf<TadaLatLng>()
            points.addAll(TadaMap.decodePolyline(route))
            points.addAll(TadaMap.decodePolyline(pickup))
            points.addAll(TadaMap.decodePolyline(destination))

            if (route != null) {
                setPrimaryRoute(map.addRoutePolyline(requireContext(), route))
                setPickupRoute(map.addDashedPolyline(requireContext(), pickup))
                setDestinationRoute(map.addDashedPolyline(requireContext(), destination))
            }

            // If no points are decoded, the path points become an empty list. The Assigned,
            // Arriving and Arrived camera paths then fall back to marker positions.
            setPathPoints(points.getBoundingCorners())
            showMyLocation()
        } catch (ex: Exception) {
            Timber.e(ex, "drawRoute(googleRoute: GoogleRoute?) err")
        }
    }

    // Northernmost, southernmost, easternmost and westernmost points of the route.
    private fun List<TadaLatLng>.getBoundingCorners(): List<LatLngModel> {
        // Ties keep the first match, and one point can fill several slots. For example, for (1,1)
        // and (2,3), north and east are (2,3) and south and west are (1,1). An empty list gives no
        // corners.
        val north = maxByOrNull { p -> p.latitude }?.let { p -> LatLngModel(p) }
        val south = minByOrNull { p -> p.latitude }?.let { p -> LatLngModel(p) }
        val east = maxByOrNull { p -> p.longitude }?.let { p -> LatLngModel(p) }
        val west = minByOrNull { p -> p.longitude }?.let { p -> LatLngModel(p) }
        return listOfNotNull(north, south, east, west)
    }

    /**
     * Label texts come from the view model points with the region pattern removed. Each label is
     * then shown over its marker or hidden, and the overlap pass runs last.
     */
    override fun updateMarkers(ride: RideModel?) {
        val map = googleMap ?: return
        val region = Region.fromCode(locationResolver().currentRegion()?.country)

        rideViewModel.pickup().value?.let { mapActivity.binding.pickupMarker.text = formatAddress(region, it.displayAddress()) }
        rideViewModel.waypoint().value?.let { mapActivity.binding.waypointMarker.text = formatAddress(region, it.displayAddress()) }
        rideViewModel.destination().value?.let { mapActivity.binding.destinationAddress.text = formatAddress(region, it.displayAddress()) }

        val projection = map.projection()
        showPickupMarker(this.pickupMarker, mapActivity.binding.pickupMarker, projection)
        showWaypointMarker(this.waypointMarker, mapActivity.binding.waypointMarker, projection)
        setDestinationMarkerInternal(this.destinationMarker, mapActivity.binding.destinationMarkerDescLayout, projection)
        // The overlap pass considers only visible labels, so it runs after the three labels have
        // been shown or hidden, and after their layout listeners have placed them.
        mapActivity.binding.pickupMarker.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mapActivity.binding.pickupMarker.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateRouteOverlays(map)
            }
        })
    }

    /**
     * Rebuilds the ride point list in the order pickup, target points, destination. The pickup is
     * added even when it is null. A driver marker is created from the cached location only if none
     * exists.
     */
    fun updateRidePoints() {
        val model = rideViewModel.currentRide() ?: return
        val targetPointList = model.targetPointList
        val newPoints = mutableListOf<LocationInfoModel?>()
        newPoints.add(model.pickUpPoint)
        targetPointList?.forEach { item -> newPoints.add(item) }
        model.destinationPoint?.let { des -> newPoints.add(des) }

        rideViewModel.setRidePoints(newPoints)
        val locationModel = rideViewModel.latestDriverLocation()?.latestDriverLocationModel(model.id)
        if (driverMarker == null && locationModel != null) {
            updateDriverLocation(locationModel)
        }
    }

    /**
     * Without a pickup marker the label is hidden. Otherwise it is shown and positioned after
     * layout.
     */
    private fun showPickupMarker(marker: TadaMarker?, view: View, projection: MapProjection) {
        if (marker == null) {
            view.gone()
            return
        }
        view.visible()
        observeLayout(marker, view, projection)
    }

    /**
     * The waypoint label shows only during OnTrip with waypointAsDestination true, a waypoint
     * marker present and an empty or null ride waypoint list. In every other case it is hidden.
     */
    private fun showWaypointMarker(marker: TadaMarker?, button: Button, projection: MapProjection) {
        if (marker != null && rideViewModel.isState(RideMainState.OnTrip) &&
            rideViewModel.waypointAsDestination().value == true
        ) {
            val wayPointList = rideViewModel.currentRide()?.wayPointList
            if (wayPointList == null || wayPointList.isEmpty()) {
                button.visible()
                if (rideViewModel.isState(RideMainState.OnTrip)) {
                    button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    button.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, requireContext().getDrawableCompat(2131231337), null
                    )
                }
                observeLayout(marker, button, projection)
                return
            }
        }
        button.gone()
    }

    /**
     * The destination label shows during OnTrip unless the waypoint is acting as destination with
     * an empty waypoint list. With both markers present, this condition is the exact opposite of
     * the waypoint label's, so at most one of the two labels is shown.
     */
    private fun setDestinationMarkerInternal(marker: TadaMarker?, view: View, projection: MapProjection) {
        val currentRide = rideViewModel.currentRide()

        if (marker != null && rideViewModel.isState(RideMainState.OnTrip) &&
            !(rideViewModel.waypointAsDestination().value == true &&
                    rideViewModel.currentRide()?.wayPointList.isNullOrEmpty())
        ) {
            view.visible()
            val showDelivery = !rideViewModel.isState(RideMainState.OnTrip)
            val shouldShowCod = rideViewModel.isState(RideMainState.OnTrip) &&
                    currentRide != null && currentRide.codAvailable

            mapActivity.binding.destinationAddressArrow.visibility = if (showDelivery) View.VISIBLE else View.GONE
            // The cash button appears only on a trip whose ride reports codAvailable.
            mapActivity.binding.codButton.visibility = if (shouldShowCod) View.VISIBLE else View.GONE

            observeLayout(marker, view, projection)
            return
        }

        // When the label is hidden, its arrow and cash button are hidden with it.
        mapActivity.binding.codButton.visibility = View.GONE
        mapActivity.binding.destinationAddressArrow.visibility = View.GONE
        view.gone()
    }

    /**
     * Like the other setters below, it removes the old map object before storing the new value.
     * Passing null only removes.
     */
    private fun setDestinationMarker(marker: TadaMarker?) {
        destinationMarker?.remove()
        destinationMarker = marker
    }

    private fun setExtraMarker(marker: TadaMarker?) {
        extraMarker?.remove()
        extraMarker = marker
    }

    /**
     * This setter stores into pickupMarker. The pickup route marker collector and resetMap call
     * it.
     */
    private fun setCameraMarker(marker: TadaMarker?) {
        pickupMarker?.remove()
        pickupMarker = marker
    }

    fun removeExtraMarker() {
        setExtraMarker(null)
    }

    private fun setWaypointMarkerInternal(newMarker: TadaMarker?) {
        waypointMarker?.remove()
        waypointMarker = newMarker
    }

    private fun setPrimaryRoute(route: RoutePolyline?) {
        primaryRoute?.remove()
        primaryRoute = route
    }

    private fun setPickupRoute(route: RoutePolyline?) {
        pickupRoute?.remove()
        pickupRoute = route
    }

    private fun setDestinationRoute(route: RoutePolyline?) {
        destinationRoute?.remove()
        destinationRoute = route
    }

    /**
     * Removes the three polylines from the map without clearing their fields.
     */
    private fun clearRouteOverlays() {
        primaryRoute?.remove()
        pickupRoute?.remove()
        destinationRoute?.remove()
    }

    /**
     * Null removes every nearby marker. A group with no markers returns without changes. Markers
     * are removed from the map first, then from the list.
     */
    private fun removeMarkers(group: MarkerGroup? = null) {
        val grouped = nearbyMarkers.groupBy { m -> m.type }
        val itemsToRemove = if (group == null) {
            nearbyMarkers
        } else {
            grouped[group] ?: return
        }

        itemsToRemove.forEach { m ->
            m.marker.remove()
        }

        nearbyMarkers.removeAll(itemsToRemove)
    }

    fun setNearbyMarkerSelected(flag: Boolean) {
        this.nearbyMarkerSelected = flag
    }

    /**
     * Null input is ignored. When the current state shows nearby places, the NearBy markers are
     * replaced. In regions that allow it, the selected point then snaps to a marker closer than 20
     * units by simulating a click on it, or else its address is resolved. In other states only the
     * address is resolved.
     */
    private fun onNearbyLocationsChanged(locations: List<LocationInfoModel>?) {
        if (locations == null) return

        val state = rideViewModel.stateTransition().value?.second
        if (state != null && state.showsNearbyPlaces()) {
            val region = Region.fromCode(locationResolver().currentRegion()?.country)
            removeMarkers(MarkerGroup.NearBy)
            val markers = locations.mapNotNull { loc ->
                createPoiMarker(loc)?.let { marker ->
                    NearbyMarker(loc, marker, MarkerGroup.NearBy)
                }
            }
            nearbyMarkers.addAll(markers)

            if (region != null && region.magneticUsable) {
                val selectedLocation = selectedLocation
                if (selectedLocation != null) {
                    val nearestMarker = findNearestMarker(nearbyMarkers, selectedLocation)
                    setNearbyMarkerSelected(nearestMarker != null)

                    if (nearestMarker != null) {
                        onMarkerClick(nearestMarker.marker)
                    } else {
                        locationResolver().resolveAddress(selectedLocation, getString(2131822080))
                    }
                }
            } else {
                val selectedLocation = selectedLocation ?: return
                locationResolver().resolveAddress(selectedLocation, getString(2131822080))
            }
            return
        }

        val selectedLocation = selectedLocation ?: return
        locationResolver().resolveAddress(selectedLocation, getString(2131822080))
    }

    /**
     * Only distances strictly below 20.0, in MapMath.distance's units, count, and the smallest one
     * wins. Distances of 5 and 12 pick the first marker. A single marker at 25 gives null.
     */
    fun findNearestMarker(markers: List<NearbyMarker>, selectedLatLng: TadaLatLng): NearbyMarker? {
        if (markers.isEmpty()) return null

        return markers.map { marker ->
            val distance = MapMath.distance(marker.location.toLatLng(), selectedLatLng)
            distance to marker
        }.filter { (distance, _) -> distance < 20.0 }
            .minByOrNull { (distance, _) -> distance }?.second
    }

    /**
     * Center-anchored. Returns null while the map is missing, and onNearbyLocationsChanged then
     * skips that place.
     */
    fun createPoiMarker(poi: LocationInfoModel): TadaMarker? {
        return googleMap?.addMarker(
            IconMarkerOptions(context, poi.toLatLng(), 2131232030, MarkerAnchor.center())
        )
    }

    /**
     * Acts only when no driver marker exists. It uses the cached location for this ride first, and
     * otherwise the ride's assigned point, with a heading of 0.0 if none is given.
     */
    fun showDriverMarker() {
        val model = rideViewModel.currentRide() ?: return
        val driverLocation = rideViewModel.latestDriverLocation()?.latestDriverLocationModel(model.id)
        val marker = driverMarker
        if (marker == null && driverLocation != null) {
            updateDriverLocation(driverLocation)
        } else if (marker == null && driverLocation == null) {
            val assignedPoint = model.assignedPoint ?: return
            updateDriverLocation(
                DriverLocationModel(
                    assignedPoint.latitude,
                    assignedPoint.longitude,
                    assignedPoint.heading ?: 0.0,
                    carType = model.carType().id
                )
            )
        }
    }

    /**
     * Unlike showDriverMarker, it has no assigned-point fallback, so without a cached location
     * nothing is drawn.
     */
    fun restoreDriverMarker() {
        val model = rideViewModel.currentRide() ?: return
        val driverLocation = rideViewModel.latestDriverLocation()?.latestDriverLocationModel(model.id)
        if (driverMarker == null && driverLocation != null) {
            updateDriverLocation(driverLocation)
        }
    }

    /**
     * The camera re-centres only when the marker changes from null to present, not when one marker
     * replaces another or is cleared.
     */
    private fun setDriverMarker(newMarker: TadaMarker?) {
        val isFirstMarker = newMarker != null && driverMarker == null

        driverMarker?.remove()
        driverMarker = newMarker
        if (isFirstMarker) {
            showMyLocation()
        }
    }

    /**
     * The setters null out the tracked overlays, then clear() removes everything else still on the
     * map. The pending flag makes the next showMyLocation request a fresh device location, and the
     * selected point's address is resolved again.
     */
    fun resetMap() {
        setFirstLocationPending(true)
        setPrimaryRoute(null)
        setPickupRoute(null)
        setDestinationRoute(null)
        setCameraMarker(null)
        setWaypointMarkerInternal(null)
        setDestinationMarker(null)
        setDriverMarker(null)
        removeMarkers()
        clearMap()
        selectedLocation?.let {
            locationResolver().resolveAddress(it, getString(2131822080))
        }
    }

    /**
     * The electric highlight applies only when its toggle is on and the engine is electric or
     * hybrid. Without a bitmap no marker is made. The marker is flat and rotated by the heading,
     * which defaults to 0.
     */
    private fun createDriverMarker(driverResponse: NearByDriverResponse): TadaMarker? {
        val isEv = rideViewModel.highlightElectricCars().value &&
                (driverResponse.engineType == EngineType.ELECTRIC || driverResponse.engineType == EngineType.HYBRID)
        val bitmap = carMarkerBitmap(
            driverResponse.carType, requireContext(), iconFactory, isEv
        ) ?: return null

        val position = driverResponse.location.run { TadaLatLng(latitude, longitude) }
        val markerOptions = BitmapMarkerOptions(
            position,
            bitmap,
            MarkerAnchor.center(),
            driverResponse.location.heading?.toFloat() ?: 0.0f,
            isFlat = true
        )
        return googleMap?.addMarker(markerOptions)
    }

    /**
     * The moveCamera flag picks a direct move, at zoom 17 or at the current zoom. Otherwise the
     * camera fits the route and marker points over 1000 ms. getMarkersForRoute always returns at
     * least one point, so the builder always has input. For example, a single point gives
     * zero-size bounds, which count as small and zoom to 17.2.
     */
    fun moveCamera(myLocation: TadaLatLng, moveCamera: Boolean, padding: Int, shouldZoom: Boolean) {
        val map = googleMap ?: return

        if (moveCamera) {
            if (shouldZoom) {
                map.moveCamera(CameraUpdates.zoomTo(myLocation, 17f))
            } else {
                map.moveCamera(CameraUpdates.moveTo(myLocation))
            }
        } else {
            val routePoints = getMarkersForRoute(myLocation)
            val builder = TadaLatLngBounds.Builder()
            for (point in routePoints) {
                builder.include(point)
            }
            try {
                val bounds = builder.build()
                map.animateCamera(
                    if (isBoundsSmall(bounds)) CameraUpdates.zoomTo(bounds.center, 17.2f)
                    else CameraUpdates.fitBounds(bounds, padding.dpToPx(mapActivity)),
                    1000,
                    null
                )
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Compares the diagonal from southwest to northeast, in metres, against 100. For example, an
     * 80 m diagonal counts as small.
     */
    fun isBoundsSmall(bounds: TadaLatLngBounds): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(
            bounds.southwest.latitude, bounds.southwest.longitude,
            bounds.northeast.latitude, bounds.northeast.longitude,
            distance
        )
        return distance[0] < 100.0f
    }

    /**
     * Before OnTrip, the three post-assignment states use the route's path points, and other
     * states use the current location. During OnTrip, or when the path is empty, the marker
     * positions for the state are used. For example, Arriving with no path uses the pickup and
     * driver markers.
     */
    private fun getMarkersForRoute(currentLocation: TadaLatLng): List<TadaLatLng> {
        val points = mutableListOf<TadaLatLng>()

        val state = rideViewModel.rideState().value
        if (state != RideMainState.OnTrip) {
            if (state == RideMainState.Assigned ||
                state == RideMainState.Arriving ||
                state == RideMainState.Arrived
            ) {
                points.addAll(getRoutePointsAsLatLng())
            } else {
                points.add(currentLocation)
            }
        }

        if (points.isEmpty()) {
            val currentState = rideViewModel.rideState().value
            val markers =
                if (currentState == RideMainState.Arriving ||
                    currentState == RideMainState.Arrived
                ) {
                    arrayOf(pickupMarker, driverMarker)
                } else if (currentState == RideMainState.Assigned) {
                    val list = mutableListOf(pickupMarker, driverMarker)
                    if (getCodLatLng() != null) {
                        list.add(extraMarker)
                    }
                    list.toTypedArray()
                } else if (currentState == RideMainState.OnTrip) {
                    arrayOf(driverMarker, pickupMarker, destinationMarker, waypointMarker)
                } else {
                    arrayOf(pickupMarker, waypointMarker, destinationMarker, driverMarker, extraMarker)
                }
            for (marker in markers) {
                marker?.let { points.add(it.position) }
            }
        }

        // The final fallback ensures the bounds builder is never given an empty list.
        if (points.isEmpty()) points.add(currentLocation)
        return points
    }

    private fun setCameraLocked(value: Boolean) {
        this.cameraLocked = value
    }

    /**
     * Forwards to setCameraLocked.
     */
    fun C1Locked(value: Boolean) = setCameraLocked(value)

    private fun getRouteMapViewModel() = searchPlaceViewModel

    /**
     * Existing driver markers are animated, and tracking decides whether the animation follows.
     * Otherwise a new marker is created. A missing bitmap returns before the view model is
     * updated. Route locations are then cleared, and the position is cached per ride id for
     * showDriverMarker and restoreDriverMarker.
     */
    fun updateDriverLocation(driverLocationModel: DriverLocationModel) {
        val map = googleMap ?: return
        val rideInfo = rideViewModel.currentRide() ?: return

        val position = driverLocationModel.toLatLng()
        val heading = driverLocationModel.heading.toFloat()
        val currentMarker = driverMarker
        if (currentMarker != null) {
            animateMarker(currentMarker, position, heading, this, isTrackingEnabled())
        } else {
            val carType = rideInfo.carType()
            // The bitmap flag is true only for the IONTada product type.
            val bitmap = carMarkerBitmap(
                carType, requireContext(), iconFactory, rideInfo.productType == ServiceType.IONTada
            ) ?: return

            setDriverMarker(
                map.addMarker(
                    BitmapMarkerOptions(
                        position,
                        bitmap,
                        MarkerAnchor.center(),
                        driverLocationModel.heading.toFloat()
                    )
                )
            )
        }

        rideViewModel.setRouteLocations(null)
        rideViewModel.setLatestDriverLocation(LatestDriverLocationModel(driverLocationModel, rideInfo.id))
    }

    fun isTrackingEnabled() = trackingEnabled

    override fun setTrackingEnabled(enabled: Boolean) {
        this.trackingEnabled = enabled
    }

    fun isLocationOverrideSet() = locationOverride

    override fun setLocationOverride(value: Boolean) {
        this.locationOverride = value
    }

    fun isCameraLocked() = cameraLocked

    fun isNearbyMarkerSelected() = nearbyMarkerSelected

    fun isRouteVisible() = routeVisible

    fun isFirstLocationPending() = firstLocationPending

    fun setFirstLocationPending(value: Boolean) {
        this.firstLocationPending = value
    }

    fun getPathPoints(): List<LatLngModel>? = pathPoints

    fun setPathPoints(points: List<LatLngModel>?) {
        this.pathPoints = points
    }

    override fun clearSelectedLocation() {
        selectedLocation = null
    }

    /**
     * Returns the cached height if positive. Otherwise it loads the drawable and caches its
     * height. A detached fragment or a missing drawable gives 0, which is not cached.
     */
    private fun getMarkerHeight(): Int {
        val context = context ?: return 0
        val height = if (markerHeight > 0) {
            markerHeight
        } else {
            context.getDrawableCompat(2131232187)
                ?.intrinsicHeight
                ?.also { markerHeight = it }
        }
        return height ?: 0
    }

    /**
     * The when has no else branch, so adding a route point type stops this from compiling until it
     * gets an icon.
     */
    private fun getRouteIconRes(position: RoutePointType) = when (position) {
        RoutePointType.RouteOneCurrent -> 2131232188
        RoutePointType.RouteOne -> 2131232187
        RoutePointType.RouteTwoDropOff -> 2131232190
        RoutePointType.RouteTwo -> 2131232189
        RoutePointType.RouteThreeDropOff -> 2131232192
        RoutePointType.RouteThree -> 2131232191
    }

    /**
     * No anchor is passed, so IconMarkerOptions' own default anchor applies.
     */
    private fun createRouteMarkerOptions(routeMarker: RouteMarker) = IconMarkerOptions(
        context,
        routeMarker.position,
        getRouteIconRes(routeMarker.type)
    )

    private fun getRoutePointsAsLatLng(): List<TadaLatLng> {
        val list = getPathPoints() ?: return emptyList()
        return list.map { model -> model.toLatLng() }
    }

    /**
     * Route locations are kept only while selecting a location or for a student fleet. Otherwise
     * they are cleared in the view model.
     */
    private fun setRouteVisibleFromVm(routes: List<TadaLatLng>?) {
        if (!rideViewModel.isState(RideMainState.SelectingLocation) && !rideViewModel.isStudentFleet()) {
            rideViewModel.setRouteLocations(null)
        } else {
            rideViewModel.setRouteLocations(routes)
        }
    }

    /**
     * Labels are refreshed first, and the extra marker is added only when the ride has a trip
     * queue point.
     */
    fun showCodMarker() {
        updateMarkers(rideViewModel.currentRide())
        val codPosition = getCodLatLng()
        if (codPosition != null) {
            addExtraMarker(codPosition)
        }
    }

    /**
     * A click on a nearby point selects that place and locks the camera, so the idle after the 400
     * ms animation does not search again. Any other marker is simply centred. The method returns
     * true in every case.
     */
    override fun onMarkerClick(marker: TadaMarker): Boolean {
        val match = nearbyMarkers.firstOrNull { item -> item.marker.id == marker.id }
        val target = if (match == null) {
            marker.position
        } else {
            selectedLocation = match.marker.position
            val model = match.location
            if (rideViewModel.isState(RideMainState.SelectingLocation)) {
                // The place is passed to the search model only while a location is being selected.
                getRouteMapViewModel().selectPlace(SelectedPlace.WithMapLocation(model))
            }
            setCameraLocked(true)
            TadaLatLng(model.latitude, model.longitude)
        }
        googleMap?.animateCamera(CameraUpdates.moveTo(target), 400, null)
        return true
    }

    private fun isNotAvailableDestination(model: LocationInfoModel?): Boolean {
        return model == SelectedPlace.NotAvailable.NA_DESTINATION
    }

    /**
     * Removes every match of the region's pattern. A null region or an empty pattern returns the
     * text unchanged. For example, the pattern ", B" turns "A 1, B" into "A 1".
     */
    fun formatAddress(region: Region?, address: String): String {
        var result = address
        if (region != null) {
            val pattern = region.regexPattern
            if (pattern != null && pattern.length > 0) {
                result = Regex(pattern).replace(result, "")
            }
        }
        return result
    }

    // Places a marker label over its marker's screen position once the label has been laid out.
    private fun observeLayout(marker: TadaMarker, view: View, projection: MapProjection) {
        // The listener removes itself, so it runs once, using the projection from when
        // updateMarkers ran. x centres the label on the marker, clamped to [0, mapSize.width -
        // width]. For example, a point at x 10 with a label 100 wide gives -40, clamped to 0. y
        // puts the label's bottom one marker height above the point.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val point = projection.toScreenLocation(marker.position)
                val maxX = (mapSize.width - view.width).coerceAtLeast(0).toFloat()
                view.x = (point.x - view.width / 2f).coerceIn(0f, maxX)
                view.y = (point.y - view.height - getMarkerHeight()).toFloat()
            }
        })
    }

    // Pushes overlapping marker labels apart, downwards when the topmost label has room, otherwise upwards.
    private fun updateRouteOverlays(map: TadaMap) {
        val projection = map.projection()
        // Only labels that are visible and have a marker take part. They are ordered by their
        // marker's screen y, top first, and fewer than two means nothing can overlap.
        val sorted = listOf<Pair<TadaMarker?, View>>(
            pickupMarker to mapActivity.binding.pickupMarker,
            waypointMarker to mapActivity.binding.waypointMarker,
            destinationMarker to mapActivity.binding.destinationMarkerDescLayout
        ).filter { (marker, view) -> marker != null && view.visibility == View.VISIBLE }
            .filterIsInstance<Pair<TadaMarker, View>>()
            .map { (marker, view) -> projection.toScreenLocation(marker.position) to view }
            .sortedWith(compareBy { it.first.y })
        if (sorted.size < 2) return

        val topY = sorted.first().first.y
        val topHeight = sorted.first().second.height
        val insetProvider = mapActivity as? MapInsetProvider
        val bottomInset = insetProvider?.bottomInset()?.toFloat() ?: 0.0f
        // The downward pass is chosen when the top label's y is below bottomInset - lastY +
        // topHeight. For example, an inset of 300, a last y of 500 and a top height of 80 give
        // 120, so a top y of 100 pushes labels down.
        val threshold = bottomInset - sorted.last().first.y + topHeight
        val rect = Rect()
        val nextRect = Rect()
        if (topY < threshold) {
            for (index in 1 until sorted.size) {
                val view = sorted[index - 1].second
                val nextView = sorted[index].second
                nextView.getGlobalVisibleRect(nextRect)
                view.getGlobalVisibleRect(rect)
                // Setting the top to 0 stretches the upper label's rectangle up to the screen top.
                // Any lower label whose rectangle reaches into it is moved 1 px below it.
                rect.top = 0
                if (Rect.intersects(rect, nextRect)) {
                    nextView.y = view.y + (view.height + 1)
                }
            }
        } else {
            for (index in sorted.size - 2 downTo 0) {
                val view = sorted[index].second
                val nextView = sorted[index + 1].second
                view.getGlobalVisibleRect(rect)
                nextView.getGlobalVisibleRect(nextRect)
                // The rectangle of the lower label is extended to the bottom of the map. Any upper
                // label overlapping it is moved 1 px above it, working from the bottom up.
                nextRect.bottom = mapSize.height
                if (Rect.intersects(rect, nextRect)) {
                    view.y = nextView.y - (view.height + 1)
                }
            }
        }
    }

    private fun getBookingViewModel() = locationPermissionViewModel

    /**
     * A locked camera is unlocked and skips a single search. Labels are refreshed in every other
     * case. With no active ride, the search runs only when there is no destination, an unavailable
     * destination or a student fleet. The camera target is then stored as selectedLocation, and
     * any location override is cleared.
     */
    private fun searchAroundCameraTarget() {
        val map = googleMap ?: return
        if (isCameraLocked()) {
            setCameraLocked(false)
            return
        }
        updateMarkers(rideViewModel.currentRide())
        if (rideViewModel.currentRide() != null) return

        val destination = rideViewModel.destination().value
        if (destination == null || destination == SelectedPlace.NotAvailable.NA_DESTINATION || rideViewModel.isStudentFleet()) {
            val target = map.cameraTarget()
            selectedLocation = target
            // A student fleet always searches as ProductType.StudentFleet, regardless of the
            // selected product type.
            val productType = if (rideViewModel.isStudentFleet()) ProductType.StudentFleet else rideViewModel.productType()
            locationResolver().searchNearby(
                target,
                productType,
                rideViewModel.selectedProduct().value,
                ContextCompat.getString(requireContext(), 2131822080)
            )
            if (isLocationOverrideSet()) {
                setLocationOverride(false)
            }
        }
    }

    /**
     * The marker selection is cleared on every idle. No search runs while the map is missing or a
     * location is being selected.
     */
    fun onCameraIdle() {
        setNearbyMarkerSelected(false)
        if (googleMap == null) return
        if (rideViewModel.isState(RideMainState.SelectingLocation)) return
        searchAroundCameraTarget()
    }

    fun onCameraMoveCanceled() {
        setCameraLocked(false)
        setNearbyMarkerSelected(false)
    }

    /**
     * Dragging clears the selected point unless the move came from a marker click, and the labels
     * follow the camera on every frame.
     */
    fun onCameraMove() {
        if (!isCameraLocked() && !isNearbyMarkerSelected()) {
            selectedLocation = null
        }
        updateMarkers(rideViewModel.currentRide())
    }

    override fun clearMap() {
        googleMap?.clear()
    }

    /**
     * Clearing the path points makes the camera fall back to marker positions in
     * getMarkersForRoute.
     */
    override fun clearRoute() {
        clearRouteOverlays()
        setPathPoints(null)
    }

    fun resetRoute() {
        clearRoute()
    }

    /**
     * The sides get 16 dp. The top gets 105 dp during OnTrip and 40 dp otherwise. The bottom gets
     * the logo adjust view's total height plus 12 dp.
     */
    override fun updateMapPadding() {
        val logoAdjustView = mapActivity.binding.mapLogoAdjustView
        val bottom = logoAdjustView.totalHeight() + 12.dpToPx(mapActivity)
        googleMap?.let { map ->
            val top = (if (rideViewModel.rideState().value == RideMainState.OnTrip) 105 else 40).dpToPx(mapActivity)
            map.setPadding(16.dpToPx(mapActivity), top, 16.dpToPx(mapActivity), bottom)
        }
    }

    // Accessors that the collectors and listeners split out of this fragment call.
    internal fun accessGoogleMap(): TadaMap? = googleMap

    internal fun accessMarkerHeight(): Int = markerHeight

    internal fun accessStartLocationTracking() = startLocationTracking()

    internal fun accessStopLocationTracking() = stopLocationTracking()

    /**
     * Forwards to resetMap.
     */
    override fun reset() = resetMap()
}
