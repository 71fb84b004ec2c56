/*
 * Mutable coordinates plus optional name, address and place id for one location.
 */
package app.domain

data class LocationInfoDomainModel(
    var latitude: Double,
    var longitude: Double,
    val name: String? = null,
    val address: String? = null,
    val placeId: String? = null,
)
