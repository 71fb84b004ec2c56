/*
 * Copies a domain LocationInfo field by field into the shared LocationInfoModel.
 */
package app.airplane

import app.domain.model.LocationInfo
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * The model's placeId is filled from resolvedPlaceId.
 */
fun LocationInfo.toLocationInfoModel(): LocationInfoModel {
    return LocationInfoModel(
        latitude = latitude,
        longitude = longitude,
        name = name,
        address = address,
        subName = subName,
        googlePlaceId = googlePlaceId,
        placeId = resolvedPlaceId,
        subPlaceId = subPlaceId,
        placeType = placeType,
        language = language,
    )
}
