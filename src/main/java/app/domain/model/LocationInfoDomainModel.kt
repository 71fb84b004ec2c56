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

    /**
     * The form the place mapper builds it in: offsetName is the sub name and resolvedPlaceId the
     * place id.
     */
    constructor(
        latitude: Double,
        longitude: Double,
        name: String?,
        offsetName: String?,
        address: String?,
        googlePlaceId: String?,
        placeType: Int?,
        resolvedPlaceId: String?,
        subPlaceId: String?,
        language: String?,
    ) : this(
        latitude = latitude,
        longitude = longitude,
        name = name,
        subName = offsetName,
        address = address,
        googlePlaceId = googlePlaceId,
        placeType = placeType,
        placeId = resolvedPlaceId,
        subPlaceId = subPlaceId,
        language = language,
    )

    /**
     * The form the nearby-places lookup builds a restricted-area place in: title is the name and
     * subPlaceName the sub name. The region is not kept.
     */
    constructor(
        latitude: Double,
        longitude: Double,
        title: String?,
        subPlaceName: String? = null,
        address: String?,
        postalCode: String?,
        placeId: String?,
        region: String?,
        subPlaceId: String?,
        language: String?,
    ) : this(
        latitude = latitude,
        longitude = longitude,
        name = title,
        subName = subPlaceName,
        address = address,
        postalCode = postalCode,
        placeId = placeId,
        subPlaceId = subPlaceId,
        language = language,
    )

    /**
     * The form the place mapper builds a place detail in: primaryText is the name, secondaryText
     * the address and nearBySubPlaces the sub places; the distance is not kept. The sub places
     * come first so that no positional call of the other constructors matches this one.
     */
    constructor(
        nearBySubPlaces: List<SubPlace>,
        lat: Double,
        lon: Double,
        primaryText: String?,
        placeName: String?,
        secondaryText: String?,
        postalCode: String?,
        distance: Double?,
        placeType: Int?,
        placeId: String?,
        subPlaceId: String?,
        language: String?,
    ) : this(
        latitude = lat,
        longitude = lon,
        name = primaryText,
        placeName = placeName,
        address = secondaryText,
        postalCode = postalCode,
        placeType = placeType,
        placeId = placeId,
        subPlaceId = subPlaceId,
        subPlaces = nearBySubPlaces,
        language = language,
    )
}
