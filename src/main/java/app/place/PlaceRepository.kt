package app.place

import app.place.model.PlaceDataModel
import app.place.model.SavedPlacesDataModel

/**
 * A place as the place service describes it: by its id, or the place at a point (region and city
 * come before the language, as the service takes them); and the rider's saved places.
 */
interface PlaceRepository {

    suspend fun getPlaceInfo(placeId: String, region: String, city: String, language: String): PlaceDataModel

    suspend fun getReverseGeo(
        latitude: Double,
        longitude: Double,
        region: String,
        city: String,
        language: String,
        findGooglePlaceOnly: Boolean,
    ): PlaceDataModel

    /** The rider's saved places (home and office, without a place when not set, then the favourites). */
    suspend fun getPlaces(): List<SavedPlacesDataModel?>
}
