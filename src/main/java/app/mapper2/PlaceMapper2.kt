/*
 * Builds the app's location models from a PlaceApiDto: toPlaceDetail produces a LocationInfo and
 * toPlaceSummary a LocationSearchResult. Both copy each sub-place into a SubPlace and set every
 * distance, the sub-places' included, to null. They differ in how they treat a place with no
 * location point. The private extension properties at the end supply the detail's display texts.
 */
package app.mapper2

import app.domain.model.LocationInfo
import app.domain.model.LocationPoint2
import app.domain.model.LocationSearchResult
import app.domain.model.SubPlace
import io.cyvenor.tada.common.models.PlaceApiDto

class PlaceMapper2 {

    fun toPlaceDetail(dto: PlaceApiDto): LocationInfo? {
        // No LocationInfo is built without a location point, so callers of toPlaceDetail must
        // handle a null result.
        val locationPoint = dto.locationPoint ?: return null
        return LocationInfo(
            lat  = locationPoint.latitude,
            lon  = locationPoint.longitude,
            primaryText =dto.primaryText,
            placeName = dto.placeName,
            secondaryText =dto.secondaryText,
            postalCode  = dto.postalCode,
            distance = null,
            placeType = dto._placeType,
            placeId = dto.placeId,
            subPlaceId = dto.subPlaceId,
            nearBySubPlaces = dto.subPlace.map {
                SubPlace(
                    id = it.id,
                    placeName = it.name,
                    placeNameWithMainPlace = it.nameWithMainPlace,
                    address = it.address,
                    locationPoint = LocationPoint2(it.locationPoint.latitude, it.locationPoint.longitude),
                    distance = null,
                    language = it.language
                )
            },
            language = dto.language
        )
    }

    /**
     * Unlike toPlaceDetail, a missing location point does not drop the result: both coordinates
     * fall back to 0.0, so such a place comes out at latitude 0.0, longitude 0.0.
     */
    fun toPlaceSummary(dto: PlaceApiDto): LocationSearchResult = LocationSearchResult(
        placeId = dto.placeId,
        placeType = dto._placeType,
        address = dto.address,
        placeName = dto.name,
        name = dto.placeName,
        locationPoint = LocationPoint2(
            latitude = dto.locationPoint?.latitude ?: 0.0,
            longitude = dto.locationPoint?.longitude ?: 0.0
        ),
        distance = null,
        nearBySubPlaces = dto.subPlace.map {
            // This is the same SubPlace mapping as in toPlaceDetail with the arguments given by
            // position, so the sixth one, distance, is null.
            SubPlace( it.id, it.name, it.nameWithMainPlace, it.address, LocationPoint2(it.locationPoint.latitude, it.locationPoint.longitude), null, language = it.language)
        },
        language = dto.language
    )

}

// The texts a place shows: the name (the address when it has none) and the address.
private val PlaceApiDto.primaryText: String get() = getPrimaryText()

private val PlaceApiDto.secondaryText: String get() = getSecondaryText()
