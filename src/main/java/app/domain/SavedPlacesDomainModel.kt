/*
 * Pairs a saved place's mutable alias and type with its optional location.
 */
package app.domain

data class SavedPlacesDomainModel(
    var alias: String?,
    var type: String?,
    val locationInfo: SavedPlacesLocationInfoDomainModel?
)
