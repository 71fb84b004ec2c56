package app.domain.model

data class LocationSearchResultDomainModel(
    val placeId: String,
    private val placeType: Int?,
    val address: String?,
    val name: String?,
    val placeName: String?,
    val locationPoint: LocationPoint2?,
    val spotType: SpotType2?,
    val subPlaces: List<SubPlace>,
    val language: String?,
) {
    /**
     * A missing or unknown code resolves to GOOGLE_PLACE, never null.
     */
    fun getPlaceType() = PlaceType.fromCode(this.placeType)

    /**
     * The form the place mapper builds a place summary in: nearBySubPlaces are the sub places, no
     * spot type; the distance is not kept. The point comes first so that no positional call of
     * the primary constructor matches this one.
     */
    constructor(
        locationPoint: LocationPoint2,
        placeId: String,
        placeType: Int?,
        address: String?,
        placeName: String?,
        name: String?,
        distance: Double?,
        nearBySubPlaces: List<SubPlace>,
        language: String?,
    ) : this(
        placeId = placeId,
        placeType = placeType,
        address = address,
        name = name,
        placeName = placeName,
        locationPoint = locationPoint,
        spotType = null,
        subPlaces = nearBySubPlaces,
        language = language,
    )
}
