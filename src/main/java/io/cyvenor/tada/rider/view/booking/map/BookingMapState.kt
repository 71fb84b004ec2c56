package io.cyvenor.tada.rider.view.booking.map

import app.booking.address.Padding as MapPadding
import app.domain.model.LocationInfoDomainModel as PoiModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.SelectedPlace as PlaceInfo
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * The booking map's state: where the camera goes, the chosen point and place, the route lines, the
 * points of interest and the map's padding, and the flags the screen sets and clears.
 * retryFlag is null when cleared, false once a location is chosen.
 */
data class BookingMapState(
    val cameraUpdateType: CameraUpdateType? = null,
    val selectedLocationInfo: LocationInfoModel? = null,
    val selectedLocationLatLng: TadaLatLng? = null,
    val locationInfo: LocationInfoModel? = null,
    val selectedPlace: PlaceInfo? = null,
    val polyLineList: List<List<TadaLatLng>> = emptyList(),
    val poiTypes: Map<String, Int> = emptyMap(),
    val poiList: List<PoiModel> = emptyList(),
    val padding: MapPadding = MapPadding(),
    val enableFlagA: Boolean = false,
    val enableSecondFlag: Boolean = false,
    val loadingFlag: Boolean = false,
    val showFlag: Boolean = false,
    val retryFlag: Boolean? = null,
)

/** A camera move the map is to make: to latLng, at zoom when given, animated or not. */
sealed interface CameraUpdateType {
    data class CameraUpdateLatLng(val latLng: TadaLatLng?, val zoom: Float?, val animate: Boolean) : CameraUpdateType

    data class Move(val latLng: TadaLatLng?, val zoom: Float?, val animate: Boolean) : CameraUpdateType
}

/** The map's style: a custom style by its id. */
sealed interface MapStyle {
    data class Custom(val value: Int) : MapStyle
}
