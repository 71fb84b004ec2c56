/*
 * Holds the state of a booking map screen in one immutable BookingMapState exposed as a StateFlow,
 * plus a separate StateFlow of marker items, and moves the camera with the device position while
 * the map mode is On. Callers change the state through small setters and clearers, each doing one
 * copy-based update so that collectors receive a new value. setMapMode starts or stops location
 * updates. While updates run, the callback replaces a CameraUpdateLatLng target with each new
 * position that differs from the last one. Stopping updates, through setMapMode(Off) or onCleared,
 * also clears cameraUpdateType, so the callback stops moving the camera.
 */
package io.cyvenor.tada.rider.view.booking.map

import android.location.Location
import android.os.Looper
import app.base2.BaseViewModel
import geo.isEmptyLocation
import geo.isSameLocation
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.location.LocationProviderClient
import app.location4.LocationUpdateListener
import app.location4.LocationRequestConfig as LocationUpdateRequest
import com.google.android.gms.location.Priority
import map.MapMode
import io.cyvenor.tada.rider.model.SelectedPlace as PlaceInfo
import app.booking.address.MapMarkerItem
import app.booking.address.Padding as MapPadding
import app.domain.model.LocationInfoDomainModel as PoiModel

class BookingMapViewModel(
    private val fusedLocationClient: LocationProviderClient
): BaseViewModel() {

    /**
     * All screen fields except markers live in this one flow, so every change goes through copy
     * and collectors always see a consistent snapshot.
     */
    private val mutableState = MutableStateFlow(BookingMapState())
    val state = mutableState.asStateFlow()

    private val markersMutable = MutableStateFlow<List<MapMarkerItem>>(emptyList())
    val markers = markersMutable.asStateFlow()

    private var mapMode = MapMode.Off

    /**
     * The same object is passed to both requestLocationUpdates and removeLocationUpdates, so this
     * one instance is what unregisters the listener.
     */
    private val locationCallback = object: LocationUpdateListener {
        override fun onLocationResult(result: Location) {
            val currentLatLng = result.toLatLng()

            val cameraUpdateType = state.value.cameraUpdateType

            // Only move the camera while it is tracking a position, and only when the position changed
            if (cameraUpdateType is CameraUpdateType.CameraUpdateLatLng) {
                // A CameraUpdateLatLng with a null latLng is left untouched, so following starts
                // only once a position has been set. For example, if the target holds A and the
                // fix equals A, the callback returns; if the fix is B, the target becomes B.
                cameraUpdateType.latLng?.let { lastUpdatedLatLng ->
                    if (isSameLocation(
                            currentLatLng,
                            lastUpdatedLatLng
                        )
                    ) return

                    // update applies the change atomically against the current value, so a setter
                    // running at the same time is not overwritten.
                    mutableState.update {
                        it.copy(
                            cameraUpdateType = CameraUpdateType.CameraUpdateLatLng(
                                currentLatLng,
                                null,
                                true
                            )
                        )
                    }
                }
            }
        }

        override fun onLocationUnavailable() {

        }
    }


    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // Clearing cameraUpdateType also stops any later callback from moving the camera, because
        // the callback only acts on a CameraUpdateLatLng.
        mutableState.update {
            it.copy(
                cameraUpdateType = null
            )
        }
    }

    private fun startLocationUpdates() {
        // Balanced power priority, asking for a fix about every 1000 ms and accepting fixes as
        // often as every 500 ms.
        val request = LocationUpdateRequest(
            priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            interval = 1000L,
            fastestInterval = 500L
        )

        // The main looper delivers onLocationResult on the main thread, the same thread as the UI
        // that reads the state.
        fusedLocationClient.requestLocationUpdates(
            request,
            locationCallback,
            Looper.getMainLooper()
        )
    }


    /**
     * Clears selectedLocationInfo only; other fields keep their values.
     */
    fun removeFlagB() {
        mutableState.update {
            it.copy(selectedLocationInfo = null)
        }
    }

    fun removeFlagC() {
        mutableState.update {
            it.copy(enableFlagA = false)
        }
    }

    fun enableFlagA() {
        mutableState.update {
            it.copy(enableFlagA = true)
        }
    }

    fun removeSecondFlag() {
        mutableState.update {
            it.copy(enableSecondFlag = false)
        }
    }

    fun enableSecondFlag() {
        mutableState.update {
            it.copy(enableSecondFlag = true)
        }
    }

    /**
     * Clears selectedLocationLatLng; updateSelectedLocation sets it again.
     */
    fun removeFlagA() {
        mutableState.update {
            it.copy(selectedLocationLatLng = null)
        }
    }

    fun removeFlagD() {
        mutableState.update {
            it.copy(cameraUpdateType = null)
        }
    }

    fun clearRetryFlag() {
        mutableState.update {
            it.copy(retryFlag = null)
        }
    }

    /**
     * Also resets retryFlag to false, not null, so a new selection is told apart from a flag
     * cleared by clearRetryFlag.
     */
    fun setSelectedLocationInfo(locationInfoModel: LocationInfoModel?) {
        mutableState.update {
            it.copy(
                selectedLocationInfo = locationInfoModel,
                retryFlag = false
            )
        }
    }

    fun setLocationInfo(locationInfoModel: LocationInfoModel?) {
        mutableState.update {
            it.copy(
                locationInfo = locationInfoModel
            )
        }
    }

    fun clearLocationInfo() {
        mutableState.update {
            it.copy(
                locationInfo = null
            )
        }
    }

    fun setPolyLineList(polyLineList: MutableList<List<TadaLatLng>>) {
        mutableState.update {
            it.copy(
                polyLineList = polyLineList
            )
        }
    }

    fun setSelectedPlace(place: PlaceInfo?) {
        mutableState.update {
            it.copy(
                selectedPlace = place
            )
        }
    }

    fun setPoiTypes(poiTypes: MutableMap<String, Int>) {
        mutableState.update {
            it.copy(
                poiTypes = poiTypes
            )
        }
    }

    fun setPadding(padding: MapPadding) {
        mutableState.update {
            it.copy(
                padding = padding
            )
        }
    }

    fun setLoadingFlag(loadingFlag: Boolean) {
        mutableState.update {
            it.copy(
                loadingFlag = loadingFlag
            )
        }
    }

    /**
     * Markers use their own flow, so changing them does not emit a new BookingMapState, and a
     * state change does not emit markers again.
     */
    fun setMarkers(list: List<MapMarkerItem>) {
        markersMutable.value = list
    }

    fun setShowFlag(flag: Boolean) {
        mutableState.update {
            it.copy(
                showFlag = flag
            )
        }
    }

    fun setPoiList(list: List<PoiModel>) {
        mutableState.update {
            it.copy(
                poiList = list
            )
        }
    }

    fun setRetryFlag(flag: Boolean) {
        mutableState.update {
            it.copy(
                retryFlag = flag
            )
        }
    }

    /**
     * Setting a CameraUpdateLatLng here is what lets the location callback follow the device from
     * then on.
     */
    fun setCameraUpdateType(cameraUpdateType: CameraUpdateType) {
        mutableState.update {
            it.copy(
                cameraUpdateType = cameraUpdateType
            )
        }
    }

    fun setMapMode(mode: MapMode) {
        mapMode = mode

        // Any mode other than On or Off is only recorded and leaves location updates running or
        // stopped as they were.
        when(mode) {
            MapMode.On -> startLocationUpdates()
            MapMode.Off -> {
                stopLocationUpdates()
            }
            else -> {

            }
        }
    }

    fun updateSelectedLocation(selectedLocationLatLng: TadaLatLng) {
        // An empty location is ignored, so the previous selection stays in place.
        if (isEmptyLocation(selectedLocationLatLng)) return

        mutableState.update {
            it.copy(
                selectedLocationLatLng = selectedLocationLatLng
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the callback so the provider stops delivering fixes to a cleared view model.
        stopLocationUpdates()
    }

}
