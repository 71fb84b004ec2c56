package app.location10

import app.base2.getPlaceId
import app.domain.model.LocationInfo
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * Names do not map one to one: placeName becomes address, subName becomes fullAddress, and address
 * becomes placesDescription.
 */
fun LocationInfoModel.toPlaceModel(): LocationInfo {
    val placeId = this.getPlaceId()
    return LocationInfo(
        latitude = this.latitude,
        longitude = this.longitude,
        name = this.name,
        address = this.placeName,
        fullAddress = this.subName,
        placesDescription = this.address,
        postalCode = this.postalCode,
        googlePlaceId = this.googlePlaceId,
        placeType = this.placeType,
        resolvedPlaceId = placeId,
        subPlaceId = this.subPlaceId,
        language = this.language,
    )
}

/**
 * Reverses the field swaps of toPlaceModel; resolvedPlaceId is written to fareId.
 */
fun LocationInfo.toLocationInfoModel(): LocationInfoModel {
    return LocationInfoModel(
        latitude = latitude,
        longitude = longitude,
        name = name,
        placeName = address,
        address = placesDescription,
        subName = fullAddress,
        postalCode = postalCode,
        googlePlaceId = googlePlaceId,
        placeType = placeType,
        subPlaceId = subPlaceId,
        fareId = resolvedPlaceId,
        language = language,
    )
}
