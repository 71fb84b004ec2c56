/*
 * Declares the calls for a rider's saved and suggested places: creating, updating and deleting
 * favourite spots, nearby, suggested and reverse-geocoded places, and place-change requests.
 * getSavedSpots and getSpotCategories return plain strings, which searchPlaces takes as its second
 * and third arguments, so those two lookups come before a search. clearSpotCache is the only call
 * that does not suspend.
 */
package app.data

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.data.legacy.app.param.PlaceChangeRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.FavoriteLocationResponse
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse

interface FavoriteSpotApi {
    suspend fun createFavoriteSpot(locationInfoModel: LocationInfoModel): LocationInfoModel

    /**
     * The three place-change calls answer with Any, so their callers cast the result.
     */
    suspend fun createPlaceChangeRequest(placeChangeRequestParam: PlaceChangeRequestParam): Any

    suspend fun deleteFavoriteSpot(spotId: String): SimpleResponse

    suspend fun getFavoriteSpots(): FavoriteLocationResponse

    suspend fun getNearbySpots(includeSaved: Boolean, latitude: Double, longitude: Double, regionCode: String, forceRefresh: Boolean): PlaceApiDto

    suspend fun getPlaceChangeRequestById(requestId: String): Any

    suspend fun getPlaceChangeRequests(page: Int, size: Int): Any

    suspend fun getPlaceSuggestions(query: String, regionCode: String): PlaceApiDto

    suspend fun getSavedSpots(): String

    suspend fun getSpotCategories(): String

    /**
     * Answers with a list, so one point can yield several places.
     */
    suspend fun reverseGeocodeSpot(latitude: Double, longitude: Double, languageCode: String): List<PlaceApiDto>

    /**
     * Takes a SpotModel but answers with a LocationInfoModel, the type the create and update calls
     * use.
     */
    suspend fun saveSpot(spotModel: SpotModel): LocationInfoModel

    /**
     * The places matching [query] in the region ([currentFavoriteSpots]) and city
     * ([spotCategories]) the saved-spot lookups give, named in [resultLocale].
     */
    suspend fun searchPlaces(query: String, currentFavoriteSpots: String, spotCategories: String, resultLocale: String): List<PlaceApiDto>

    suspend fun updateFavoriteSpot(spotId: String, locationInfoModel: LocationInfoModel): LocationInfoModel

    /**
     * Synchronous and argument-free, unlike the suspend calls above.
     */
    fun clearSpotCache()
}
