package app.place.model

/**
 * placeId, address and subPlace are never null; subPlace elements are untyped.
 */
data class PlaceDataModel(
    val placeId: String,
    val subPlaceId: String?,
    val nearestPlaceId: String?,
    val placeType: Int,
    val placeName: String?,
    val address: String,
    val name: String?,
    val locationPoint: ExternalLink?,
    val postalCode: String?,
    val subPlace: List<*>,
    val language: String?
)
