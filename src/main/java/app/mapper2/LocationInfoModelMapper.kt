/*
 * Converts a domain LocationInfo back into the shared LocationInfoModel, copying fields one to one
 * except that the model's placeId takes the domain's resolvedPlaceId.
 */
package app.mapper2

import app.domain.model.LocationInfo
import io.cyvenor.tada.common.models.LocationInfoModel

class LocationInfoModelMapper {

    fun map(input: LocationInfo): LocationInfoModel = LocationInfoModel(
        latitude = input.latitude,
        longitude = input.longitude,
        name = input.name,
        subName = input.subName,
        address = input.address,
        postalCode = input.postalCode,
        googlePlaceId = input.googlePlaceId,
        placeType = input.placeType,
        placeId = input.resolvedPlaceId,
        subPlaceId = input.subPlaceId,
        language = input.language,
    )
}
