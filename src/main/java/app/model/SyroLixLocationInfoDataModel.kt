/*
 * Holds a point with mutable coordinates and nine nullable fields, including two place ids and an
 * integer place type.
 */
package app.model

data class SyroLixLocationInfoDataModel(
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
) {
}
