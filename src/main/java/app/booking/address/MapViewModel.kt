package app.booking.address

import android.location.Location
import android.os.Looper
import app.base2.BaseViewModel
import app.location10.PolygonUiModel
import app.location4.FusedLocationProviderClient2
import app.location4.LocationRequestConfig
import app.location4.LocationUpdateListener
import app.ride2.LocationMode
import app.ride2.PoiType
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.BitmapDescriptor
import app.booking.address.MarkerTypePos
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.isEqualLatLng
import io.cyvenor.tada.rider.model.map.isInvalidLocation
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Camera, overlay and flag state lives in one mapState so each update is a single atomic copy; the
 * selected location and markers are separate flows.
 */
class MapViewModel(
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
) : BaseViewModel() {
    val selectedLocation = MutableStateFlow<TadaLatLng?>(null)
    val selectedLocationState: StateFlow<TadaLatLng?> = selectedLocation.asStateFlow()
    private val mapState = MutableStateFlow(BookMapUiState())
    val mapStateFlow = mapState.asStateFlow()
    // The map state under the name the booking map fragment reads.
    val uiState: StateFlow<BookMapUiState> get() = mapStateFlow
    private val markers = MutableStateFlow<List<MarkerTypePos>>(emptyList())
    val markersState: StateFlow<List<MarkerTypePos>> = markers.asStateFlow()
    private var locationMode: LocationMode =
        LocationMode.Off
    private val locationCallback = object : LocationUpdateListener {
        // Unavailability is ignored, so the camera keeps its last target.
        override fun onLocationUnavailable() {}
        override fun onLocationResult(result: Location) = onLocationChanged(result)
        fun onLocationChanged(result: Location) {
            val latLng = result.toLatLng()
            // Every fix is offered to the booking map, which applies it at the next camera idle.
            lastLocation.value = latLng
            // Only re-centre when the camera already targets a point and the position has changed
            val current = (mapStateFlow.value.cameraUpdate as? CameraUpdate2.LatLngZoom)?.latlng
            // A null target or a bounds update means fixes are ignored, so following needs an
            // initial LatLngZoom from setCameraUpdate.
            if (current == null || latLng.isEqualLatLng(current)) return
            mapState.update {
                it.copy(
                    cameraUpdate = CameraUpdate2.LatLngZoom(
                        latlng = latLng,
                        zoom = null,
                        animate = true,
                        needCallBack = false
                    )
                )
            }
        }

    }


    /**
     * Each call with On issues another request using the same listener.
     */
    fun setLocationMode(mode: LocationMode) {
        locationMode = mode
        when (mode) {
            LocationMode.On -> startLocationUpdates()
            LocationMode.Off -> stopLocationUpdates()
        }
    }

    /**
     * Sets isCameraMoving to true; clearCameraFlags sets it back to false.
     */
    fun enableBuildings() = mapState.update { it.copy(isCameraMoving = true) }

    fun enableIndoor() = mapState.update { it.copy(isMapReady = true) }


    fun setCameraUpdate(cameraUpdateType: CameraUpdate2) =
        mapState.update { it.copy(cameraUpdate = cameraUpdateType) }

    fun clearCameraFlags() = mapState.update { it.copy(isCameraMoving = false) }

    fun setMapBusy(value: Boolean) = mapState.update { it.copy(followGps = value) }

    fun clearSelectedLocation() {
        selectedLocation.value = null
    }

    fun selectLocation(latLng: TadaLatLng) {
        selectedLocation.value = latLng
    }

    /**
     * followGps is nullable. This sets null, whereas setConfirmedLocation sets false.
     */
    fun clearRoutes() = mapState.update { it.copy(followGps = null) }

    fun clearOverlays() = mapState.update { it.copy(cameraUpdate = null) }

    fun setTrafficVisible(value: Boolean) = mapState.update { it.copy(hasUserMovedCamera = value) }

    fun setLatLngList(list: List<MapMarkerItem>) =
        mapState.update { it.copy(markerList = list) }

    fun setMarkers(list: List<MarkerTypePos>) {
        markers.value = list
    }

    fun setPoiTypes(poiTypes: Map<String, BitmapDescriptor>) =
        mapState.update { it.copy(poiTypes = poiTypes) }

    fun setSearchEnabled(value: Boolean) = mapState.update { it.copy(isMyLocationEnabled = value) }

    fun setPolyLines(polyLineList: List<MarkerIcon>) =
        mapState.update { it.copy(polyLineList = polyLineList) }

    fun hideMarkers() = mapState.update { it.copy(isMapReady = false) }

    fun setPadding(padding: SpacingValues) = mapState.update { it.copy(padding = padding) }

    fun hideCompass() = mapState.update { it.copy(checkSelectedLocation = null) }

    fun setMapStyle(polygon: PolygonUiModel?) = mapState.update { it.copy(polygon = polygon) }

    fun updateSelectedLocation(selectedLocationLatLng: TadaLatLng) {
        // Invalid coordinates leave the previous checkSelectedLocation in place.
        if (selectedLocationLatLng.isInvalidLocation()) return
        mapState.update { it.copy(checkSelectedLocation = selectedLocationLatLng) }
    }

    fun hideLabels() = mapState.update { it.copy(selectedPoiMarker = null) }

    fun setLocationInfo(model: LocationInfoModel?) =
        mapState.update { it.copy(updateSelectedLocation = model) }

    fun clearLocationInfo() = mapState.update { it.copy(updateSelectedLocation = null) }

    /**
     * Confirming a location also turns followGps off in the same update.
     */
    fun setConfirmedLocation(model: LocationInfoModel?) =
        mapState.update { it.copy(selectedPoiMarker = model, followGps = false) }


    private fun stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        // Dropping the camera target means a later fix cannot re-centre until a new LatLngZoom is
        // set.
        mapState.update { it.copy(cameraUpdate = null) }
    }

    private fun startLocationUpdates() {
        // Asks for a fix every 1000 ms and accepts them as often as every 500 ms.
        fusedLocationProviderClient.requestLocationUpdates(
            LocationRequestConfig(
                priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                interval = 1000L,
                fastestInterval = 500L
            ),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener so the client stops calling into this view model once it is
        // cleared.
        stopLocationUpdates()
    }

    // The streams and steps the booking map fragment reads.
    private val lastLocation = MutableStateFlow<TadaLatLng?>(null)

    /** The latest location fix while location updates run. */
    val locationUpdates: StateFlow<TadaLatLng?> = lastLocation.asStateFlow()

    /** True while the map shows the rider's location, which needs the location permission. */
    val locationPermissionRequired: Flow<Boolean> = mapStateFlow.map { it.isMyLocationEnabled }.distinctUntilChanged()

    /** The place the rider confirmed on the map. */
    @set:JvmName("setConfirmedLocationValue")
    var confirmedLocation: LocationInfoModel?
        get() = mapStateFlow.value.selectedPoiMarker
        set(value) {
            setConfirmedLocation(value)
        }

    /**
     * The camera update was applied by the app, not by a gesture. It is cleared, so the same update
     * asked again (a marker clicked again where the camera is) reaches the map and ends in an idle.
     */
    fun onCameraUpdated() = clearOverlays()

    // The places the booking map offers as markers, one stream a place type.
    private val places = PoiType.values().associateWith { MutableStateFlow<List<LocationInfoModel>>(emptyList()) }

    val newRestrictedPlacesEvents: StateFlow<List<LocationInfoModel>> = places.getValue(PoiType.RestrictedArea).asStateFlow()
    val newNearbyPlacesEvents: StateFlow<List<LocationInfoModel>> = places.getValue(PoiType.NearBy).asStateFlow()
    val newSubPlaces: StateFlow<List<LocationInfoModel>> = places.getValue(PoiType.SubPlace).asStateFlow()
    val newAirportPlaces: StateFlow<List<LocationInfoModel>> = places.getValue(PoiType.Airport).asStateFlow()

    /** Replaces the places of one type; the map swaps that type's markers for them. */
    fun showPlaces(poiType: PoiType, list: List<LocationInfoModel>) {
        places.getValue(poiType).value = list
        mapState.update { it.copy(pois = it.pois + (poiType to list)) }
    }

    /** The place picked on the map, or null to clear it. */
    fun selectPoi(model: LocationInfoModel?) = mapState.update { it.copy(selectedPoiMarker = model) }

    // What the booking map fragment reads besides.

    /** Each camera update once the map is ready, for the map to move to. */
    val cameraUpdate: Flow<CameraUpdate2> = mapStateFlow.map { it.cameraUpdateIfReady }.distinctUntilChanged().filterNotNull()

    /** The follow-GPS flag was applied: it is cleared, so it acts once. */
    fun dismiss() = clearRoutes()

    /** The confirmed place was shown on the map: it is cleared, so it acts once. */
    fun requestUpdate() = hideLabels()
}
