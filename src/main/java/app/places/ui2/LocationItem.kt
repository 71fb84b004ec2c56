/*
 * Holds one place-search list entry and maps it into the two models that other layers take.
 * toLocationInfoModel uses the display name as the short address and the address as the full
 * address. toPlaceModel builds a search result tagged with the place type's code.
 */
package app.places.ui2

import app.domain.model.LocationPoint2
import app.domain.model.LocationSearchResult
import app.domain.model.PlaceType
import app.domain.model.SpotType2
import app.domain.model.SubPlace
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * Because latlng defaults to (0.0, 0.0), an entry built without coordinates carries that point
 * into both conversions.
 */
data class LocationItemModel(
    val id: String? = null,
    val placeId: String,
    val type: PlaceAddContent = PlaceAddContent.Default,
    val name: String,
    val address: String,
    val placeName: String?,
    val latlng: TadaLatLng = TadaLatLng(0.0, 0.0),
    val spotType: SpotType2?,
    val placeType: PlaceType = PlaceType.GOOGLE_PLACE,
    val subPlaces: List<SubPlace>,
) {

    /**
     * The id may be null and passes through as is, while placeName, spotType and placeType are
     * left out of this model.
     */
    fun toLocationInfoModel(): LocationInfoModel {
        return LocationInfoModel(
            id = id,
            placeId = placeId,
            shortAddress = name,
            fullAddress = address,
            latitude = latlng.latitude,
            longitude = latlng.longitude
        )
    }

    fun toPlaceModel(): LocationSearchResult {
        return LocationSearchResult(
            locationId = placeId,
            locationType = placeType.code,
            fullAddress = address,
            name = name,
            subName = placeName,
            location = LocationPoint2(latlng.latitude, latlng.longitude),
            spotType = spotType,
            subPlaces = emptyList()
        )
    }

}
