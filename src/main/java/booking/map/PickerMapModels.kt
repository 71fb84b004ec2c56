package booking.map

import app.domain.model.LocationInfoDomainModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng

/** A map position as the location the picker's map state holds: only its coordinates. */
internal fun TadaLatLng.toLocationInfoModel(): LocationInfoModel =
    LocationInfoModel(latitude = latitude, longitude = longitude)

// The domain place has no description, city or icon; the picker's POIs carry none.
internal val LocationInfoDomainModel.description: String? get() = null
internal val LocationInfoDomainModel.city: String? get() = null
internal val LocationInfoDomainModel.iconUrl: String? get() = null

// The domain place keeps its own id private; the id it passes on is the resolved one.
internal val LocationInfoDomainModel.placeId: String? get() = resolvedPlaceId

/**
 * A POI of the picker's map as the app's location model. The model has no field for the
 * description, the city or the icon, so those are not kept; the place id is the resolved one
 * when there is one.
 */
@Suppress("UNUSED_PARAMETER")
internal fun LocationInfoModel(
    latitude: Double,
    longitude: Double,
    placeName: String?,
    description: String?,
    placeId: String?,
    address: String?,
    city: String?,
    resolvedPlaceId: String?,
    placeType: Int?,
    subPlaceId: String?,
    subName: String?,
    iconUrl: String?,
): LocationInfoModel = LocationInfoModel(
    latitude = latitude,
    longitude = longitude,
    placeName = placeName,
    address = address,
    placeId = resolvedPlaceId ?: placeId,
    placeType = placeType,
    subPlaceId = subPlaceId,
    subName = subName,
)
