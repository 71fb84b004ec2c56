package app.domain.model

data class LocationInfoDomainModel(
    val latitude: Double,
    val longitude: Double,
    val name: String?,
    val placeName: String? = null,
    val subName: String? = null,
    val address: String?,
    val postalCode: String? = null,
    val googlePlaceId: String? = null,
    val placeType: Int? = null,
    private val placeId: String? = null,
    val subPlaceId: String? = null,
    val subPlaces: List<SubPlace> = listOf(),
    val language: String?,
) {
    /**
     * The explicit place id wins; this is null only when googlePlaceId is also null.
     */
    val resolvedPlaceId: String?
        get() = this.placeId ?: this.googlePlaceId

    /**
     * Each sub place gets this location as its origin.
     */
    fun mapSubPlaces() = this.subPlaces.map { it.toLocationInfo(parent = this) }
}
