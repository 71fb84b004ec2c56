/*
 * Pairs one place's location info with the location infos of its sub locations.
 */
package app.domain.model

data class PlaceDomainModel(
    val locationInfo: LocationInfoDomainModel,
    val subLocationInfo: List<LocationInfoDomainModel>,
)
