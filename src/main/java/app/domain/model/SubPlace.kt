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
}
