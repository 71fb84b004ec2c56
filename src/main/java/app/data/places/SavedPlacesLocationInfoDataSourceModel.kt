/*
 * Immutable saved-location record: only latitude and longitude are required, while identifiers,
 * labels, placeType, fromAirport and language are nullable.
 */
package app.data.places

data class SavedPlacesLocationInfoDataSourceModel(
    val id: String?,
    val latitude: Double,
    val longitude: Double,
    val category: String?,
    val alias: String?,
    val name: String?,
    val address: String?,
    val placeType: Int?,
    val googlePlaceId: String?,
    val placeId: String?,
    val fromAirport: Boolean?,
    val subPlaceId: String?,
    val language: String?
)
