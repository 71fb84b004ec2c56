package app.location10

import app.domain.model.LocationInfo
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * Copies a location between the app's model and the domain model that the place lookups take
 * and return.
 */
object LocationMapper {

    fun toPlaceModel(model: LocationInfoModel): LocationInfo = LocationInfo(
        latitude = model.latitude,
        longitude = model.longitude,
        name = model.name,
        placeName = model.placeName,
        subName = model.subName,
        address = model.address,
        postalCode = model.postalCode,
        googlePlaceId = model.googlePlaceId,
        placeType = model.placeType,
        placeId = model.placeId,
        subPlaceId = model.subPlaceId,
        language = model.language,
    )

    // The domain model keeps its own place id private; resolvedPlaceId falls back to the Google id.
    fun toLocationInfoModel(info: LocationInfo): LocationInfoModel = LocationInfoModel(
        latitude = info.latitude,
        longitude = info.longitude,
        name = info.name,
        placeName = info.placeName,
        address = info.address,
        postalCode = info.postalCode,
        googlePlaceId = info.googlePlaceId,
        placeId = info.resolvedPlaceId,
        subPlaceId = info.subPlaceId,
        placeType = info.placeType,
        language = info.language,
        subName = info.subName,
    )
}
