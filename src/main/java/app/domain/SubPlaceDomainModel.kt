/*
 * Describes a sub-place: its names, location point, and optional address and language.
 */
package app.domain

data class SubPlaceDomainModel(
    val id: String,
    val name: String,
    val nameWithMainPlace: String,
    val address: String?,
    val locationPoint: LatLngEntity,
    val language: String?
)
