package app.place.model

import app.domain.model.LocationPoint2

/**
 * placeId, address and subPlace are never null.
 */
data class PlaceDataModel(
    val placeId: String,
    val subPlaceId: String?,
    val nearestPlaceId: String?,
    val placeType: Int,
    val placeName: String?,
    val address: String,
    val name: String?,
    val locationPoint: LocationPoint2?,
    val postalCode: String?,
    val subPlace: List<SubPlaceDataModel>,
    val language: String?
)
