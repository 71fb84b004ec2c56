package app.data

import app.domain.model.LocationInfo

/**
 * Places around a position, as the location-select map lists them.
 */
interface PlaceRepository {

    /** The points of interest near the position, each with its sub-places, named in [language]. */
    suspend fun fetchNearbyPlaces(lat: Double, lng: Double, language: String): List<LocationInfo>
}
