/*
 * Immutable place record: only placeId, placeType, address and the subPlace list are non-null;
 * other fields may be null.
 */
package app.data.places

data class PlaceDataSourceModel(
    val placeId: String,
    val subPlaceId: String?,
    val nearestPlaceId: String?,
    val placeType: Int,
    val placeName: String?,
    val address: String,
    val name: String?,
    val locationPoint: LinkRecord?,
    val postalCode: String?,
    val subPlace: List<SubPlaceDataSourceModel>,
    val language: String?
)
