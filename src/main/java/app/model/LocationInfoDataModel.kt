/*
 * Holds a point with mutable coordinates and an optional name, address and place id.
 */
package app.model

data class LocationInfoDataModel(
    var latitude: Double,
    var longitude: Double,
    val name: String?,
    val address: String?,
    val placeId: String?
) {
}
