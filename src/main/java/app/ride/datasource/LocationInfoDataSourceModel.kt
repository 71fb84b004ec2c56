/*
 * Describes a location; the coordinates are var and can change after creation.
 */
package app.ride.datasource

data class LocationInfoDataSourceModel(
    var latitude: Double,
    var longitude: Double,
    val name: String?,
    val address: String?,
    val placeId: String?
)
