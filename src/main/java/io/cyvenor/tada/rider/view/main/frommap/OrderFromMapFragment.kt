/*
 * Shows a map where the rider picks a location, either by dragging the camera or by tapping points
 * of interest, and publishes the outcome as a State flow through mapPresenter. onAttach creates
 * the location client, keeps the host as OverlayScope and calls setupMap(this). onEvent then
 * stores the map, wires the camera and marker listeners and applies the Parameter read from the
 * arguments. Gesture moves reset the state to ReadyState. The next camera idle either snaps to a
 * nearby marker from the shared markers list or settles on Idle with the raw camera target.
 */
package io.cyvenor.tada.rider.view.main.frommap

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.base.BaseRiderActivity
import com.google.android.gms.maps.GoogleMap
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLngBounds
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.parcelize.Parcelize
import app.location.LocationProviderClient as LocationClient
import app.location.LocationProviderFactory
import locationselect.LocationSelectFragment
import locationselect.OverlayScope
import app.map.CameraUpdates
import app.map.GeoMath
import app.map.MapCallback
import app.map.MapMarker
import app.map.MapWrapper
import app.map.MarkerAnchorOptions
import app.map.ResIdMarkerOptions
import app.map.reflectLatLng
import app.map.setupMap
import app.ride2.PoiMarker
import app.ride2.PoiType
import app.preferences.PreferenceStorage
import timber.log.Timber
import extensions.dpToPx
import io.cyvenor.tada.rider.view.main.locationselect.getCountryCodeFromPhone
import io.cyvenor.tada.rider.view.main.locationselect.id2
import io.cyvenor.tada.rider.view.main.locationselect.isMyLocationEnabled
import io.cyvenor.tada.rider.view.main.locationselect.markerInfo
import extensions.logError

/**
 * Bundle key under which create stores the Parameter and the lazy parameter property reads it
 * back.
 */
private const val EXTRA_SELECTED_LOCATION_INFO = "_FromMapFragment/EXTRA_SELECTED_LOCATION_INFO"

class OrderFromMapFragment : LocationSelectFragment(), MapCallback, MapWrapper.MapMarkerClickListener,
        OrderFromMapView {

    companion object Factory {
        fun create(parameter: Parameter): OrderFromMapFragment {
            return OrderFromMapFragment().apply {
                arguments = bundleOf(EXTRA_SELECTED_LOCATION_INFO to parameter)
            }
        }
    }

    /**
     * Assigned in onAttach and used only by showMyLocation when no model is given, to ask for the
     * current position.
     */
    lateinit var fusedLocationProviderClient: LocationClient

    @Inject
    lateinit var preference: PreferenceStorage

    /**
     * Assigned only when the attaching context implements OverlayScope; onEvent calls
     * notifyMapReady on it, so the host must implement that interface.
     */
    lateinit var callback: OverlayScope

    /**
     * Null until onEvent runs; every method that needs the map returns early while it is null.
     */
    private var map: MapWrapper? = null

    private val baseActivity by lazy { activity as BaseRiderActivity }

    /**
     * Markers currently on the map with their location and group. showNearbyLocations replaces the
     * NearBy group, and the nearest-marker search reads from this list.
     */
    private val markers = mutableListOf<PoiMarker>()

    /**
     * Starts in LocatingState, so the first camera idle goes through the snap-or-latlng branch of
     * handleCameraIdle.
     */
    private val mutableState = MutableStateFlow<OrderFromMapFragment.State>(State.LocatingState)

    override val mapPresenter: StateFlow<State> = mutableState

    private val parameter by lazy {
        arguments?.getParcelable<Parameter>(EXTRA_SELECTED_LOCATION_INFO)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fusedLocationProviderClient = LocationProviderFactory.createLocationProvider(context)
        (context as? OverlayScope)?.let { callback = it }
        setupMap(this)
    }

    /**
     * After a marker click, the idle that follows the 400 ms animation turns MarkerClicked into
     * Idle with that marker's model. From Locating or Ready, a nearby marker is clicked
     * programmatically, which sets MarkerClicked and starts another animation. The idle after that
     * animation then yields Idle(Location); otherwise the camera target becomes Idle(LatLng).
     * Initialized and Idle ignore idles until a gesture happens.
     */
    private fun handleCameraIdle(map: MapWrapper) {
        when (val state = mapPresenter.value) {
            is State.MarkerClicked -> {
                val data = IdleData.Location(state.data)
                mutableState.value = State.Idle(data)
            }
            State.LocatingState,
            State.ReadyState -> {
                val cameraTarget = map.getCameraTarget()
                findNearestMarker(markers, cameraTarget)?.let { marker ->
                    onMarkerClick(marker.markerInfo)
                } ?: run {
                    val data = IdleData.LatLng(cameraTarget)
                    mutableState.value = State.Idle(data)
                }
            }
            is State.Initialized,
            is State.Idle -> {
            }
        }
    }

    /**
     * Moving back to ReadyState re-arms handleCameraIdle, so the idle after the drag is evaluated
     * again. A drag during MarkerClicked keeps the clicked marker as the pending result.
     */
    private fun handleUserCameraMove() {
        when (mapPresenter.value) {
            State.LocatingState,
            is State.Initialized,
            is State.Idle -> {
                mutableState.value = State.ReadyState
            }
            State.ReadyState,
            is State.MarkerClicked -> {
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onEvent(map: MapWrapper) {
        this.map = map
        val region = preference.getRegion()?.region
        val countryCode = getCountryCodeFromPhone(preference.getPhone())
        // "VN" is set when the stored region is Vietnam or the phone number's country code matches
        // Vietnam's code; otherwise an empty region is passed.
        val needDefault = region == Region.VIETNAM || countryCode == Region.VIETNAM.code
        map.setRegion(if (needDefault) "VN" else "")
        map.setCameraIdleListener { handleCameraIdle(map) }
        map.setCameraMoveStartedListener { value ->
            if (value == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                handleUserCameraMove()
            }
        }
        map.setMarkerClickListener(this)
        callback.notifyMapReady()
        // Posted to the main looper so the parameter is applied on a later message, after onEvent
        // and notifyMapReady have returned.
        parameter?.let { mainHandler.post { applyParameter(map, it) } }
    }

    private fun applyParameter(map: MapWrapper, parameter: Parameter) {
        // 150 dp of top and bottom padding shifts the visible map center and the area used by
        // bounds fitting.
        val padding = 150
        map.setPadding(0, padding.dpToPx(baseActivity), 0, padding.dpToPx(baseActivity))
        when (parameter) {
            is Parameter.SearchMap -> showLocationInfo(parameter.initialLocation)
            is Parameter.SelectPoi -> showSelectedPoi(map, parameter)
        }
    }

    private fun showSelectedPoi(map: MapWrapper, poi: Parameter.SelectPoi) {
        // Draws the sub-places as NearBy markers without snapping the camera to one of them.
        showNearbyLocations(poi.subPlaceList, false)
        val initialLocation = poi.initialLocation
        if (initialLocation != null) {
            val latLng = initialLocation.toLatLng()
            val latLngList = poi.subPlaceList.map { it.toLatLng() }
            // Null when subPlaceList is empty, which falls through to showMyLocation below.
            val nearestLatLng = findNearestLatLng(latLng, latLngList)
            if (nearestLatLng != null) {
                val bounds = TadaLatLngBounds.Builder().apply {
                    poi.subPlaceList.forEach { include(it.toLatLng()) }
                }.build()
                // Extend the bounds with the corners reflected across the nearest place
                val corners = listOf(
                        bounds.northeast,
                        bounds.northeast.reflectLatLng(nearestLatLng),
                        bounds.southwest,
                        bounds.southwest.reflectLatLng(nearestLatLng)
                )
                // The fitted box covers the sub-places' corners and their mirror images around the
                // nearest place, with 64 dp padding.
                val newBound = TadaLatLngBounds.Builder().apply {
                    corners.forEach { include(it) }
                }.build()
                val padding = 64
                val changeBounds = CameraUpdates.fromLatLngBounds(newBound, padding.dpToPx(baseActivity))
                map.moveCamera(changeBounds)
                // Returning here skips showMyLocation, so the state is left as it was instead of
                // becoming Initialized.
                return
            }
        }
        // Reached without an initial location or without sub-places. A null initialLocation makes
        // showMyLocation request the device position.
        showMyLocation(poi.initialLocation, cameraMove = false)
    }

    override fun showNearbyLocations(pois: List<LocationInfoModel>, cameraMove: Boolean) {
        val map = map ?: return
        // Pois whose marker could not be created (map not ready) are dropped.
        val pois = pois.mapNotNull { poi ->
            val marker = createMarker(poi)
            if (marker == null) null else PoiMarker(poi, marker, PoiType.NearBy)
        }
        // New markers are created first, then the old NearBy ones are removed from the map and the
        // list, and the new ones are appended.
        removeMarkersOfGroup(PoiType.NearBy)
        markers.addAll(pois)
        // With cameraMove, the marker nearest the current camera target is selected as if tapped.
        if (!cameraMove) return
        val cameraTarget = map.getCameraTarget()
        findNearestMarker(markers, cameraTarget)?.let { marker ->
            onMarkerClick(marker.markerInfo)
        }
    }

    override fun onMarkerClick(marker: MapMarker): Boolean {
        val map = map ?: return false
        // The tap is matched by id2 against the tracked markers. An untracked marker leaves the
        // state unchanged but still centres the camera. Returning true consumes the click.
        markers.firstOrNull { it.markerInfo.id2 == marker.id2 }?.let { item ->
            mutableState.value = State.MarkerClicked(item.location)
        }
        val up = CameraUpdates.fromLatLng(marker.position2)
        map.animateCamera(up, 400, null)
        return true
    }

    override fun showLocationInfo(model: LocationInfoModel?) {
        val map = map ?: return
        // The built-in location button is hidden, and the my-location layer follows the permission
        // check. A SecurityException is only logged.
        map.getUiSettings2().isMyLocationButtonEnabled = false
        try {
            val enabled = baseActivity.checkLocationPermission()
            map.isMyLocationEnabled = enabled

            showMyLocation(model, cameraMove = false)
        } catch (e: SecurityException) {
            e.printStackTrace()
            Timber.d(e)
        }
    }

    override fun showMyLocation(
            model: LocationInfoModel?,
            cameraMove: Boolean,
            zoomIn: Boolean
    ) {
        val map = map ?: return
        if (model != null) {
            // The camera moves that follow are not gestures, so the state stays Initialized until
            // the user drags.
            mutableState.value = State.Initialized(model)
            val zoom = 17F
            val update = if (zoomIn) {
                CameraUpdates.fromLatLngZoom(model.toLatLng(), zoom)
            } else {
                CameraUpdates.fromLatLng(model.toLatLng())
            }
            if (cameraMove) {
                map.animateCamera(update, 1000, null)
            } else {
                map.moveCamera(update)
            }
        } else {
            // LocatingState makes the idle after the position update snap to a marker or report
            // the raw target.
            mutableState.value = State.LocatingState
            fusedLocationProviderClient
                    .requestCurrentLocation(
                            onSuccess = { location: Location? ->
                                if (location != null) {
                                    try {
                                        val zoom = 17F
                                        val update = if (zoomIn) {
                                            CameraUpdates.fromLatLngZoom(TadaLatLng(location.latitude, location.longitude), zoom)
                                        } else {
                                            CameraUpdates.fromLatLng(TadaLatLng(location.latitude, location.longitude))
                                        }
                                        if (cameraMove) {
                                            map.animateCamera(update, 1000, null)
                                        } else {
                                            map.moveCamera(update)
                                        }
                                    } catch (e: Exception) {
                                        logError(e)
                                    }
                                }
                            }
                    )
        }
    }

    /**
     * Returns null while the map is not ready or if addMarker yields none.
     */
    fun createMarker(poi: LocationInfoModel): MapMarker? {
        return map?.addMarker(
                option = ResIdMarkerOptions(
                        context = context,
                        position = poi.toLatLng(),
                        resId = R.drawable.ic_poi_pin_default,
                        anchor = MarkerAnchorOptions.defaultAnchor()
                )
        )
    }

    private fun findNearestLatLng(
            location: TadaLatLng,
            others: List<TadaLatLng>
    ): TadaLatLng? {
        // Pairs each candidate with its distance to location and keeps the smallest, so an empty
        // list gives null.
        val indexedValue = others
                .map { indexedValue ->
                    indexedValue to GeoMath.distanceBetween(indexedValue, location)
                }
                .minByOrNull(Pair<TadaLatLng, Double>::second)
        return indexedValue?.first
    }

    fun findNearestMarker(
        markers: List<PoiMarker>,
        selectedLatLng: TadaLatLng
    ): PoiMarker? {
        // SearchMap snaps only within 20.0 of the target: with distances 5, 12 and 30, the 30 is
        // filtered out and 5 wins. SelectPoi has no cutoff. A distance of exactly 0.0 returns
        // null, so a camera already resting on a marker does not click it again. Without a
        // parameter there is no snapping.
        return when (parameter) {
            is Parameter.SearchMap -> {
                markers
                        .map { it to GeoMath.distanceBetween(it.location.toLatLng(), selectedLatLng) }
                        .filter { it.second < 20.0 }
                        .minByOrNull { it.second }
                        ?.takeIf { it.second != 0.0 }
                        ?.first
            }
            is Parameter.SelectPoi -> {
                markers
                        .map { it to GeoMath.distanceBetween(it.location.toLatLng(), selectedLatLng) }
                        .minByOrNull { it.second }
                        ?.takeIf { it.second != 0.0 }
                        ?.first
            }
            null -> null
        }
    }

    // A null type removes every marker
    private fun removeMarkersOfGroup(poiType: PoiType?) {
        // A group that has no markers returns early without touching anything.
        val groups = markers.groupBy(PoiMarker::poiType)
        val targets: List<PoiMarker> = if (poiType == null) markers else groups[poiType] ?: return
        targets.forEach {
            it.markerInfo.remove()
        }
        markers.removeAll(targets)
    }

    sealed interface State {

        /**
         * True only for ReadyState and MarkerClicked, the states a pending camera idle will still
         * change.
         */
        val isActive: Boolean

        object ReadyState : State {
            override val isActive: Boolean get() = true
        }

        object LocatingState : State {
            override val isActive: Boolean get() = false
        }

        data class MarkerClicked(val data: LocationInfoModel) : State {
            override val isActive: Boolean get() = true
        }

        data class Initialized(val location: LocationInfoModel) : State {
            override val isActive: Boolean get() = false
        }

        data class Idle(val data: IdleData) : State {
            override val isActive: Boolean get() = false
        }

        // The states under the names the activity's collector matches them by.
        typealias IdleState = Idle
        typealias InitializedState = Initialized
        typealias MarkerClickedState = MarkerClicked

    }

    /**
     * Result carried by Idle: the selected marker's model, or the bare camera target when no
     * marker was chosen.
     */
    sealed interface IdleData {

        data class Location(val locationInfoModel: LocationInfoModel) : IdleData

        data class LatLng(val latLng: TadaLatLng) : IdleData

    }

    /**
     * Stored in the fragment arguments by create; initialLocation is where the camera starts, or
     * null to use the device position.
     */
    sealed interface Parameter : Parcelable {

        val initialLocation: LocationInfoModel?

        @Parcelize
        class SearchMap(override val initialLocation: LocationInfoModel?) : Parameter

        @Parcelize
        class SelectPoi(
                override val initialLocation: LocationInfoModel?,
                val subPlaceList: List<LocationInfoModel>
        ) : Parameter

    }
}
