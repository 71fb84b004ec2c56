/*
 * Implements PlaceRepository over a local ChannelManager and a remote PlacesRepository, converting
 * records with the mapping3 extension functions. Home maps to currentChannel, office to
 * pendingChannel and favorites to the channels list. Remote autocomplete and reverse-geocoding
 * results are converted with toAccountModel. syncFavoriteLocations pulls all three categories from
 * the remote source and writes them locally. saveLocation sends one location to the remote source
 * and loads the returned record locally.
 */
package app.place.data

import app.channel2.ChannelManager
import app.data.places.PlaceDataSourceModel
import app.data.places.PlacesRepository
import app.mapping3.toAccountModel
import app.mapping3.toProfileRecord
import app.mapping3.toSessionData
import app.mapping3.toSessionDataFromRecord
import app.mapping3.toSessionModel
import app.mapping3.toSessionModelWithName
import app.mapping3.toSessionModels
import app.mapping3.toSessionRecords
import app.place.domain.PlaceRepository
import app.place.model.SavedPlacesDataModel
import app.place.model.SavedPlacesLocationInfoDataModel

class PlacesRepositoryImpl(
    private val placesLocalDataSource: ChannelManager,
    private val placesRemoteDataSource: PlacesRepository
) : PlaceRepository {

    /**
     * Returns null when currentChannel is null, because the safe call skips the conversion.
     */
    override fun getHomeLocation(): SavedPlacesDataModel? {
        return placesLocalDataSource.currentChannel?.toSessionModel()
    }

    override fun getOfficeLocation(): SavedPlacesDataModel? {
        return placesLocalDataSource.pendingChannel?.toSessionModel()
    }

    override fun getFavoriteLocations(): List<SavedPlacesDataModel> {
        return placesLocalDataSource.channels.toSessionModels()
    }

    fun setFavoriteLocations(value: List<SavedPlacesDataModel>) {
        placesLocalDataSource.channels = value.toSessionRecords()
    }

    /**
     * A null location is not skipped: null is passed on to addChannel.
     */
    fun setHomeLocation(location: SavedPlacesDataModel?) {
        placesLocalDataSource.addChannel(location?.toSessionData())
    }

    /**
     * The office location is written through removeChannel, and a null location is passed on as
     * null.
     */
    fun setOfficeLocation(location: SavedPlacesDataModel?) {
        placesLocalDataSource.removeChannel(location?.toSessionData())
    }

    /**
     * The flag is stored unchanged in the loading property.
     */
    override fun setSynced(synced: Boolean) {
        placesLocalDataSource.loading = synced
    }

    override suspend fun autoComplete(
        query: String,
        language: String,
        sessionToken: String,
        authorization: String
    ): PlaceDataSourceModel? {
        return placesRemoteDataSource.autoComplete(query, language, sessionToken, authorization)
            .toAccountModel()
    }

    /**
     * Unlike getFavoriteLocations, this suspends on fetchChannels instead of reading the channels
     * property.
     */
    override suspend fun getSavedPlaces(): List<SavedPlacesDataModel> {
        return placesLocalDataSource.fetchChannels().toSessionModels()
    }

    override fun hasLocalCache(): Boolean {
        return placesLocalDataSource.isConnected
    }

    override suspend fun getReverseGeo(
        latitude: Double,
        longitude: Double,
        language: String,
        sessionToken: String,
        authorization: String,
        detailed: Boolean
    ): PlaceDataSourceModel? {
        val result = placesRemoteDataSource.getReverseGeo(
            latitude,
            longitude,
            language,
            sessionToken,
            authorization,
            detailed
        )
        return result.toAccountModel()
    }

    /**
     * Writes happen in order: home, then office, then favorites, each tagged with its category
     * name.
     */
    override suspend fun syncFavoriteLocations() {
        val result = placesRemoteDataSource.fetchFavoriteLocationsWithPlaceApi()
        setHomeLocation(
            result.homeLocation?.toSessionModelWithName("HOME")
        )
        setOfficeLocation(
            result.officeLocation?.toSessionModelWithName("OFFICE")
        )
        // A missing favorites list becomes an empty list, so the local favorites are replaced with
        // nothing rather than kept.
        setFavoriteLocations(
            result.favoriteLocations?.map {
                it.toSessionModelWithName("FAVORITE")
            } ?: listOf()
        )
    }

    /**
     * No remote call is made when the location is null or when toLocationInfo returns null.
     */
    override suspend fun saveLocation(location: SavedPlacesDataModel?) {
        location?.toLocationInfo()?.let {
            refreshPlace(it)
        }
    }

    /**
     * The record returned by the remote source is what gets stored locally, not the input.
     */
    private suspend fun refreshPlace(location: SavedPlacesLocationInfoDataModel) {
        val result = placesRemoteDataSource.fetchPlace(location.toProfileRecord())
        placesLocalDataSource.loadChannel(result.toSessionDataFromRecord())
    }
}
