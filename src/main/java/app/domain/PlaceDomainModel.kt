/*
 * Holds a resolved place and its sub-places, and converts it to a LocationInfoModel only when
 * coordinates exist.
 */
package app.domain

import io.cyvenor.tada.common.models.LocationInfoModel

data class PlaceDomainModel(
    val placeId: String,
    val subPlaceId: String?,
    val nearestPlaceId: String?,
    val placeType: Int,
    val placeName: String?,
    val address: String,
    val name: String?,
    val locationPoint: LatLngEntity?,
    val postalCode: String?,
    val subPlace: List<SubPlaceDomainModel>,
    val language: String?,
) {
    /**
     * A null name falls back to the non-null address, so the converted name is never null.
     */
    private val displayName: String
        get() = name ?: address

    private val rawAddress: String
        get() = address

    /** LocationInfoModel로 변환 (위치 정보가 없으면 null) */
    fun toLocationInfoModel(): LocationInfoModel? {
        // Without a location point there are no coordinates, so conversion returns null instead of
        // a partial model.
        val location = locationPoint ?: return null
        return LocationInfoModel(
            name = displayName,
            address = rawAddress,
            latitude = location.latitude,
            longitude = location.longitude,
            placeName = placeName,
            postalCode = postalCode,
            placeId = placeId,
            subPlaceId = subPlaceId,
            placeType = placeType,
            language = language,
        )
    }
}
