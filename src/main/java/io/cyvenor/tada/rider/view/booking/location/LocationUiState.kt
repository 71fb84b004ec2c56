package io.cyvenor.tada.rider.view.booking.location

import app.location10.ImageUiModel as LocationImageUiModel
import app.location10.PolygonUiModel as BoundaryUiModel
import app.map.MapMarker
import app.ride2.PoiType as MapPlaceType
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.map.CameraUpdateType
import io.cyvenor.tada.rider.view.booking.map.MapStyle
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectState

/**
 * The map location picker's state (LocationViewModel): the booking it was opened for, the chosen
 * location, the map's contents, the image dialog and the place report state.
 */
data class LocationUiState(
    val bookingLocation: BookingParameter.Location? = null,
    val searchPlaceType: SearchPlaceType? = null,
    val selectedLocation: LocationInfoModel? = null,
    val locationFlag: Boolean = false,
    val mapContentsState: MapContentsState = MapContentsState(),
    val locationSelectState: LocationSelectState? = null,
    val imageDialogState: LocationImageDialogState = LocationImageDialogState.Hidden,
    val locationImage: LocationImageUiModel? = null,
    val placeReportDetailState: PlaceReportDetailState = PlaceReportDetailState.Empty,
    val restrictedAreaEvent: RestrictedAreaEvent? = null,
    val restrictedAreas: List<LocationInfoModel> = emptyList(),
    val isRegionNotFound: Boolean = false,
    val isEvAvailable: Boolean = false,
    val isLoading: Boolean = false,
)

/** What the picker's map shows: camera, style, markers, the boundary and the places by type. */
data class MapContentsState(
    val mapStyle: MapStyle? = null,
    val cameraUpdate: CameraUpdateType? = null,
    val isInitialMove: Boolean = false,
    val focusedLatLng: TadaLatLng? = null,
    val isCurrentLocation: Boolean = false,
    val isMapVisible: Boolean = false,
    val hasBeenVisible: Boolean = false,
    val availableLocation: LocationInfoModel? = null,
    val selectedLocation: LocationInfoModel? = null,
    val markerLocation: LocationInfoModel? = null,
    val boundary: BoundaryUiModel? = null,
    val places: Map<MapPlaceType, List<LocationInfoModel>> = emptyMap(),
    val markers: List<MapMarker> = emptyList(),
)

/** The location image dialog: hidden, or shown with its image. */
sealed interface LocationImageDialogState {
    data object Hidden : LocationImageDialogState

    data class Shown(val image: LocationImageUiModel) : LocationImageDialogState
}

/** Whether a place report can be made here: a Tada place, an unnamed place, or none yet. */
sealed interface PlaceReportDetailState {
    data object Tada : PlaceReportDetailState

    data object Unknown : PlaceReportDetailState

    data object Empty : PlaceReportDetailState
}
