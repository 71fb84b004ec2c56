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
}
