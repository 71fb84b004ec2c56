package app.domain.model

data class SubPlace(
    val id: String,
    val name: String,
    val nameWithMainPlace: String,
    val address: String?,
    val locationPoint: LocationPoint2,
    val spotType: SpotType2?,
    val language: String?,
) {
    /**
     * A null address falls back to the parent's; placeType and placeId always come from the
     * parent.
     */
    fun toLocationInfo(parent: LocationInfo): LocationInfo {
        return LocationInfo(
            latitude = locationPoint.latitude,
            longitude = locationPoint.longitude,
            name = nameWithMainPlace,
            subName = name,
            address = address ?: parent.address,
            placeType = parent.placeType,
            placeId = parent.resolvedPlaceId,
            subPlaceId = id,
            language = language
        )
    }

    /**
     * placeId is the given main place id, not this id, and the result has no nested sub-places.
     */
    fun toSpotDetails(mainPlaceId: String): LocationSearchResult {
        return LocationSearchResult(
            placeId = mainPlaceId,
            placeType = 0,
            address = address,
            name = nameWithMainPlace,
            placeName = name,
            locationPoint = locationPoint,
            spotType = spotType,
            subPlaces = emptyList(),
            language = language
        )
    }

    /**
     * The form the place mapper builds a sub place in: placeName is the name, no spot type; the
     * distance is not kept. The point comes first so that no positional call of the primary
     * constructor matches this one.
     */
    constructor(
        locationPoint: LocationPoint2,
        id: String,
        placeName: String,
        placeNameWithMainPlace: String,
        address: String?,
        distance: Double?,
        language: String?,
    ) : this(
        id = id,
        name = placeName,
        nameWithMainPlace = placeNameWithMainPlace,
        address = address,
        locationPoint = locationPoint,
        spotType = null,
        language = language,
    )
}
