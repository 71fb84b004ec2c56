package app.domain.repository

import app.domain.model.LocationInfo
import app.domain.model.LocationSearchResult
import app.domain.model.SpotModel2

/**
 * Places for the rider: the saved home, work and favourite spots, and place search and details in
 * the region and city the rider is in, as app.place.repository.PlaceRepositoryImpl serves them.
 */
interface PlaceRepository {

    fun getWorkLocation(): SpotModel2?

    fun getHomeLocation(): SpotModel2?

    fun getFavoriteLocations(): List<SpotModel2>

    /** The rider's region code. */
    fun getCountry(): String

    suspend fun reverseGeocode(lat: Double, lng: Double, language: String): List<LocationInfo>

    /** Ends the place search session. */
    fun clearSpotCache()

    suspend fun getPlaceSuggestions(query: String, language: String): LocationSearchResult

    suspend fun searchPlaces(
        query: String,
        language: String,
        entryPoint: String,
        countryCode: String,
    ): List<LocationSearchResult>

    /** The rider's city code. */
    fun getCityCode(): String

    // The same calls under the names the place search and detail use cases use. A search
    // passes the region (apiKey) and the city (sessionToken) in the places searchPlaces takes them.
    fun homePlace(): SpotModel2? = getHomeLocation()

    fun officePlace(): SpotModel2? = getWorkLocation()

    fun favoritePlaces(): List<SpotModel2> = getFavoriteLocations()

    fun apiKey(): String = getCountry()

    fun sessionToken(): String = getCityCode()

    suspend fun search(query: String, region: String, city: String, language: String): List<LocationSearchResult> =
        searchPlaces(query, region, city, language)

    suspend fun getPlaceDetail(placeId: String, language: String): LocationSearchResult =
        getPlaceSuggestions(placeId, language)

    fun release() = clearSpotCache()
}
