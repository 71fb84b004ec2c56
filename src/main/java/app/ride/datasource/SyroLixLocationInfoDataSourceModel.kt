/*
 * Describes a location in more detail than LocationInfoDataSourceModel; the coordinates are
 * mutable, and every descriptive field, including the place type, is nullable.
 */
package app.ride.datasource

data class SyroLixLocationInfoDataSourceModel(
    var latitude: Double,
    var longitude: Double,
    val name: String?,
    val placeName: String?,
    val address: String?,
    val postalCode: String?,
    val googlePlaceId: String?,
    val placeId: String?,
    val placeType: Int?,
    val language: String?,
    val subName: String?
)
