package app.places.ui2

import app.domain.model.LocationPoint2
import app.domain.model.LocationSearchResult
import app.domain.model.PlaceType
import app.domain.model.SpotType2
import app.domain.model.SubPlace
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng

// The favourite locations search names the fields of LocationInfoModel and LocationSearchResult
// as below; these join those names to the models' own.

internal fun LocationInfoModel(
    id: String?,
    placeId: String?,
    shortAddress: String?,
    fullAddress: String?,
    latitude: Double,
    longitude: Double,
): LocationInfoModel = LocationInfoModel(
    id = id,
    placeId = placeId,
    name = shortAddress,
    address = fullAddress,
    latitude = latitude,
    longitude = longitude,
)

internal fun LocationSearchResult(
    locationId: String,
    locationType: Int?,
    fullAddress: String?,
    name: String?,
    subName: String?,
    location: LocationPoint2?,
    spotType: SpotType2?,
    subPlaces: List<SubPlace>,
): LocationSearchResult = LocationSearchResult(
    placeId = locationId,
    placeType = locationType,
    address = fullAddress,
    name = name,
    placeName = subName,
    locationPoint = location,
    spotType = spotType,
    subPlaces = subPlaces,
    language = null,
)

/** A sub place as a location of its own: its id stands as the place and the sub place id. */
internal fun SubPlace.toLocation(): LocationInfoModel = LocationInfoModel(
    id = id,
    placeId = id,
    subPlaceId = id,
    name = nameWithMainPlace,
    subName = name,
    address = address,
    latitude = locationPoint.latitude,
    longitude = locationPoint.longitude,
    language = language,
)

/** The chosen place as a location; a chosen sub place's id is carried as subPlaceId. */
internal fun LocationSearchResult.toLocation(subPlaceId: String?): LocationInfoModel = LocationInfoModel(
    placeId = placeId,
    subPlaceId = subPlaceId,
    placeType = getPlaceType().code,
    name = name,
    subName = placeName,
    address = address,
    latitude = locationPoint?.latitude ?: 0.0,
    longitude = locationPoint?.longitude ?: 0.0,
    language = language,
)

/**
 * Search results as list items: none is marked as a saved spot yet and none carries sub places.
 * A result without a placeId falls back to its Google place id.
 */
internal fun List<LocationInfoModel>.toItems(): List<LocationItemModel> = map { location ->
    LocationItemModel(
        id = location.id,
        placeId = location.placeId ?: location.googlePlaceId.orEmpty(),
        name = location.name.orEmpty(),
        address = location.address.orEmpty(),
        placeName = location.placeName,
        latlng = TadaLatLng(location.latitude, location.longitude),
        spotType = null,
        placeType = PlaceType.fromCode(location.placeType),
        subPlaces = emptyList(),
    )
}

/** The places a keyword search found, as locations (the search's saved-spot marks are set again by the view model). */
internal val app.place2.SearchPlaceUseCase.Result.result: List<LocationInfoModel>
    get() = placeList.map { it.toLocation(null) }
