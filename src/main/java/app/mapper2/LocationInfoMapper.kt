/*
 * Converts the shared LocationInfoModel into the domain LocationInfo, and a SpotModel into a
 * SpotModel2. mapSpot reuses map for the spot's location, so both conversions resolve the place id
 * the same way. mapSpot also bridges the two spot type enums through their raw value.
 */
package app.mapper2

import app.base2.getPlaceId
import app.domain.model.LocationInfo
import app.domain.model.SpotModel2
import app.domain.model.SpotType2
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

class LocationInfoMapper {

    /**
     * resolvedPlaceId is computed from the whole input by getPlaceId, not read from a
     * single field.
     */
    fun map(input: LocationInfoModel): LocationInfo = LocationInfo(
        latitude = input.latitude,
        longitude = input.longitude,
        name = input.name,
        subName = input.subName,
        address = input.address,
        postalCode = input.postalCode,
        googlePlaceId = input.googlePlaceId,
        placeId = input.getPlaceId(),
        placeType = input.placeType,
        subPlaceId = input.subPlaceId,
        language = input.language,
    )

    /**
     * The type reaches SpotType2.fromValue only as its raw value, so the two enums stay linked
     * only while those values match.
     */
    fun mapSpot(input: SpotModel): SpotModel2 = SpotModel2(
        alias = input.alias,
        type = SpotType2.fromValue(input.type.value),
        locationInfo = map(input = input.locationInfo),
    )
}
