/*
 * Turns API place entries into domain places, each made of a parent location and its sub-places as
 * children. An entry whose own location model comes back null is dropped, and every sub-place is
 * converted with its parent entry passed in.
 */
package app.mapper2

import app.domain.model.LocationInfo
import app.domain.model.Place
import app.location.resolvedPlaceId
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto

class PlaceMapper {
    /**
     * subName is carried over as offsetName, and resolvedPlaceId comes from an extension imported
     * from app.location.
     */
    private fun LocationInfoModel.toLocationInfo() = LocationInfo(
        latitude = latitude,
        longitude = longitude,
        name = name,
        offsetName = subName,
        address = address,
        googlePlaceId = googlePlaceId,
        placeType = placeType,
        resolvedPlaceId = resolvedPlaceId,
        subPlaceId = subPlaceId,
        language = language
    )

    fun toPlaces(input: List<PlaceApiDto>): List<Place> = input.mapNotNull { item ->
        val parent = item.toLocationInfoModel()?.toLocationInfo()

        if (parent != null)
            Place(
                parent = parent,
                children = item.subPlace.map { subPlace ->
                    subPlace.toLocationInfoModel(item).toLocationInfo()
                }
            )
        else
            null
    }
}
