/*
 * Holds the booking map screen's state as one immutable value. Its defaults describe a map that is
 * not ready yet: no markers, polylines, polygon, camera update or selection, and isMapReady false.
 * Updates come from copying it with changed fields.
 */
package app.booking.address

import app.location10.PolygonUiModel
import com.google.android.gms.maps.model.BitmapDescriptor
import app.booking.address.MapMarkerItem as LocationMarkerModel
import app.booking.address.MarkerIcon
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * As a data class, its equality compares every field, so two states differ as soon as any one
 * field differs. copy() changes only the named fields and keeps all the others.
 */
data class BookMapUiState(
    val padding: SpacingValues = SpacingValues.Padding(),
    val markerList: List<LocationMarkerModel> = emptyList(),
    val polyLineList: List<MarkerIcon> = emptyList(),
    val polygon: PolygonUiModel? = null,
    val cameraUpdate: CameraUpdate2? = null,
    val isMyLocationEnabled: Boolean = false,
    val isCameraMoving: Boolean = false,
    val isMapReady: Boolean = false,
    val hasUserMovedCamera: Boolean = false,
    val checkSelectedLocation: TadaLatLng? = null,
    val updateSelectedLocation: LocationInfoModel? = null,
    val selectedLocation: LocationInfoModel? = null,
    val poiTypes: Map<String, BitmapDescriptor> = emptyMap(),
    val selectedPoiMarker: LocationInfoModel? = null,
    val followGps: Boolean? = false,
    // The location picker's map state (booking/map LocationViewModel)
    val availableLocation: LocationInfoModel? = null,
    val isDraggingMap: Boolean = false,
    val isMapMoving: Boolean = false,
    val hasMapMoved: Boolean = false,
    val selectedLocationInfo: LocationInfoModel? = null,
    val centerLocationInfo: LocationInfoModel? = null,
    val pois: Map<app.ride2.PoiType, List<LocationInfoModel>> = emptyMap(),
)
