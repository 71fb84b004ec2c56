/*
 * Serves saved spots and region values from PreferenceStorage and place lookups from
 * FavoriteSpotApi, mapping both into domain models through the two mappers. Reads backed by
 * preferences are synchronous calls. Network lookups are suspend functions that delegate to the
 * API and convert each response.
 */
package app.place.repository

import app.data.FavoriteSpotApi
import app.domain.model.LocationInfo
import app.domain.model.SpotModel2
import app.mapper2.LocationInfoMapper
import app.mapper2.PlaceMapper2
import app.domain.repository.PlaceRepository
import app.preferences.PreferenceStorage
import app.domain.model.LocationSearchResult as PlaceSummary

class PlaceRepositoryImpl(
    private val placeDataSource: FavoriteSpotApi,
    private val placeDataToDomainMapper: PlaceMapper2,
    private val locationInfoDataToDomainMapper: LocationInfoMapper,
    private val tadaPreference: PreferenceStorage,
) : PlaceRepository {

    /**
     * Home and work return null when no spot is stored. Favorites map every stored spot and give
     * an empty list when none exist.
     */
    override fun getWorkLocation(): SpotModel2? =
        tadaPreference.workSpot?.let { locationInfoDataToDomainMapper.mapSpot(it) }

    override fun getHomeLocation(): SpotModel2? =
        tadaPreference.homeSpot?.let { locationInfoDataToDomainMapper.mapSpot(it) }

    override fun getFavoriteLocations(): kotlin.collections.List<SpotModel2> =
        tadaPreference.favoriteSpots.map { locationInfoDataToDomainMapper.mapSpot(it) }

    override fun getCountry(): String {
        // Falls back to "SG" when no region is stored or the region has no country; getCityCode
        // uses the same fallback.
        return tadaPreference.region?.country ?: "SG"
    }

    override suspend fun reverseGeocode(
        lat: Double,
        lng: Double,
        language: String
    ): kotlin.collections.List<LocationInfo> =
        placeDataSource.reverseGeocodeSpot(lat, lng, language)
            .mapNotNull {
                // Any response that the mapper turns into null is dropped, so the result can be
                // shorter than the API's list.
                placeDataToDomainMapper.toPlaceDetail(it)
            }

    override fun clearSpotCache() {
        placeDataSource.clearSpotCache()
    }

    /**
     * A single API response becomes one summary, whereas searchPlaces maps each item of a list.
     */
    override suspend fun getPlaceSuggestions(
        query: String,
        language: String,
    ): PlaceSummary = placeDataToDomainMapper.toPlaceSummary(
        placeDataSource.getPlaceSuggestions(query, language)
    )

    override suspend fun searchPlaces(
        query: String,
        language: String,
        entryPoint: String,
        countryCode: String,
    ): kotlin.collections.List<PlaceSummary> =
        placeDataSource.searchPlaces(query, language, entryPoint, countryCode)
            .map { placeDataToDomainMapper.toPlaceSummary(it) }

    override fun getCityCode(): String {
        return tadaPreference.region?.cityCode ?: "SG"
    }
}
