/*
 * Reads BookMapUiState fields only once isMapReady is true, and gives null or an empty collection
 * before that. followGps is different: it is gated on selectedLocation, not on readiness. The
 * property extensions do the gating, and the function and top-level forms below just delegate to
 * them. JvmName gives each form its own JVM name so none of them clash with the property getters.
 */
package app.booking.address

import app.location10.PolygonUiModel
import com.google.android.gms.maps.model.BitmapDescriptor
import app.booking.address.MapMarkerItem as LocationMarkerModel
import app.booking.address.MarkerIcon
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * Null can mean there is no selection or that followGps itself is null. For example, a selection
 * with followGps = true gives true, and no selection gives null.
 */
val BookMapUiState.followGpsIfLocated: Boolean?
    get() = if (this.selectedLocation != null) this.followGps else null

/**
 * cameraUpdate may already be null while the map is ready, so a null result does not by itself
 * show the map is unready.
 */
val BookMapUiState.cameraUpdateIfReady: CameraUpdate2?
    get() = this.cameraUpdate.takeIf { this.isMapReady }

/**
 * Gives three outcomes: true, false (ready but disabled), or null (not ready).
 */
val BookMapUiState.isMyLocationEnabledIfReady: Boolean?
    get() = this.isMyLocationEnabled.takeIf { this.isMapReady }

/**
 * Gives an empty list instead of null, so callers can iterate without a null check.
 */
val BookMapUiState.markerListIfReady: List<LocationMarkerModel>
    get() = if (this.isMapReady) {
        this.markerList
    } else {
        emptyList<LocationMarkerModel>()
    }

val BookMapUiState.paddingIfReady: SpacingValues?
    get() = this.padding.takeIf { this.isMapReady }

val BookMapUiState.poiTypesIfReady: Map<String, BitmapDescriptor>
    get() = if (this.isMapReady) {
        this.poiTypes
    } else {
        emptyMap<String, BitmapDescriptor>()
    }

val BookMapUiState.polyLineListIfReady: List<MarkerIcon>
    get() = if (this.isMapReady) {
        this.polyLineList
    } else {
        emptyList<MarkerIcon>()
    }

val BookMapUiState.polygonIfReady: PolygonUiModel?
    get() = this.polygon.takeIf { this.isMapReady }

val BookMapUiState.selectedPoiMarkerIfReady: LocationInfoModel?
    get() = this.selectedPoiMarker.takeIf { this.isMapReady }

// The call forms the booking map's collectors use.
fun BookMapUiState.followGpsIfLocated(): Boolean? = followGpsIfLocated
fun BookMapUiState.cameraUpdateIfReady(): CameraUpdate2? = cameraUpdateIfReady
fun BookMapUiState.markerListIfReady(): List<LocationMarkerModel> = markerListIfReady
fun BookMapUiState.paddingIfReady(): SpacingValues? = paddingIfReady
fun BookMapUiState.polyLineListIfReady(): List<MarkerIcon> = polyLineListIfReady
fun BookMapUiState.selectedPoiMarkerIfReady(): LocationInfoModel? = selectedPoiMarkerIfReady
/**
 * Without this name, the JVM signature getPaddingIfReady(BookMapUiState) would clash with the
 * getter of the paddingIfReady property.
 */
@JvmName("getPaddingIfReadyCall")
fun BookMapUiState.getPaddingIfReady(): SpacingValues? = paddingIfReady
@JvmName("getPolygonIfReadyCall")
fun BookMapUiState.getPolygonIfReady(): PolygonUiModel? = polygonIfReady
@JvmName("getPoiTypesIfReadyCall")
fun BookMapUiState.getPoiTypesIfReady(): Map<String, BitmapDescriptor> = poiTypesIfReady

// The same reads in the call form of the booking map's collectors.
@JvmName("getPaddingIfReadyOf")
fun getPaddingIfReady(state: BookMapUiState): SpacingValues? = state.getPaddingIfReady()

/**
 * Has the same JVM signature as the extension form, so it needs the distinct "Of" name.
 */
@JvmName("getPolygonIfReadyOf")
fun getPolygonIfReady(state: BookMapUiState): PolygonUiModel? = state.getPolygonIfReady()

/** The places of each type around the selection, once the map is ready (null before). */
@JvmName("getPoiTypesIfReadyOf")
fun getPoiTypesIfReady(state: BookMapUiState): Map<app.ride2.PoiType, List<LocationInfoModel>>? =
    state.pois.takeIf { state.isMapReady }
