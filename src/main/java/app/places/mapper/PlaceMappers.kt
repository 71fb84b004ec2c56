/*
 * Converts network responses and shared location models into the data-source models used for saved
 * places and place lookups. Favorite-location responses pass each present location through
 * toLocation. Place DTOs turn their own point and each sub-place's point into LinkRecord
 * coordinates. All three are pure extension mappers with no shared state.
 */
package app.places.mapper

import app.data.places.FavoriteLocationDataSourceModel
import app.data.places.LinkRecord
import app.data.places.PlaceDataSourceModel
import app.data.places.SavedPlacesLocationInfoDataSourceModel
import app.data.places.SubPlaceDataSourceModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.network.places.impl.model.FavoriteLocationResponse
import io.cyvenor.tada.rider.network.places.impl.model.PlaceApiDto

/**
 * Absent home or office locations and a null favorites list stay null; they do not become empty
 * values.
 */
fun FavoriteLocationResponse.toFavoriteLocations(): FavoriteLocationDataSourceModel {
    return FavoriteLocationDataSourceModel(
        homeLocation = homeLocation?.toLocation(),
        officeLocation = officeLocation?.toLocation(),
        favoriteLocation = favoriteLocations?.map { it.toLocation()},
    )
}

fun PlaceApiDto.toPlace(): PlaceDataSourceModel {
    return PlaceDataSourceModel(
        placeId = placeId,
        subPlaceId = subPlaceId,
        nearestPlaceId = nearestPlaceId,
        placeType = placeType,
        placeName = placeName,
        address = address,
        name = name,
        locationPoint = this.locationPoint?.let {
            // A null location point gives a null LinkRecord instead of a default coordinate.
            LinkRecord(
                latitude = it.latitude,
                longitude = it.longitude
            )
        },
        postalCode = postalCode,
        subPlace = subPlace.map {
            it.run {
                SubPlaceDataSourceModel(
                    subPlaceId = id,
                    subPlaceName = name,
                    subPlaceNameWithMainPlace = nameWithMainPlace,
                    subPlaceAddress = address,
                    subPlaceLocationPoint = LinkRecord(
                        locationPoint.latitude,
                        locationPoint.longitude
                    ),
                    subPlaceLanguage = language,
                )
            }
        },
        language = language,
    )
}

/**
 * Several fields are renamed here: id becomes localId, alias becomes label, name becomes
 * shortAddress, placeType becomes type, and _placeId becomes tadaPlaceId.
 */
fun LocationInfoModel.toLocation(): SavedPlacesLocationInfoDataSourceModel {
    return SavedPlacesLocationInfoDataSourceModel(
        localId = id,
        latitude = latitude,
        longitude = longitude,
        category = category,
        label = alias,
        shortAddress = name,
        address = address,
        type = placeType,
        googlePlaceId = googlePlaceId,
        tadaPlaceId = _placeId,
        fromAirport = fromAirport,
        subPlaceId = subPlaceId,
        language = language,
    )
}
