/*
 * Wraps a places API service in safeApiCall for favorite spots, place detail and reverse
 * geocoding, and maps each response through the shared mapper extensions. The session token is
 * kept in companion state, so every instance of the class sees the same token, timer job and
 * counters. getSessionToken(true) starts a session along with a timer coroutine that ends it after
 * about 180 seconds, and endSession can clear it sooner. Place detail only reads the current token
 * and never starts a session.
 */
package places.session

import app.data.places.SavedPlacesLocationInfoDataSourceModel
import app.places.mapper.toFavoriteLocation
import app.places.mapper.toFavoriteLocations
import app.places.mapper.toPlace
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger
import repository.PlacesRepository

class SessionPlacesRepository(private val apiService: PlacesApiService) : PlacesRepository {

    override suspend fun createFavoriteSpot(model: SavedPlacesLocationInfoDataSourceModel) =
        safeApiCall {
            // The datasource model is copied field by field into a LocationInfoModel, so a field
            // added to one must also be added here to reach the API.
            apiService.createFavoriteSpot(
                LocationInfoModel(
                    id = model.id,
                    latitude = model.latitude,
                    longitude = model.longitude,
                    placeId = model.placeId,
                    name = model.name,
                    address = model.address,
                    addressDetail = model.addressDetail,
                    order = model.order,
                    icon = model.icon,
                    type = model.type,
                    isDefault = model.isDefault,
                    memo = model.memo,
                    label = model.label,
                ),
            )
        }.toFavoriteLocation()

    override suspend fun getPlaceDetail(placeId: String, language: String, region: String, fields: String) =
        safeApiCall {
            // Passing false never starts a session; with none active, the detail call gets an
            // empty token.
            val token = getSessionToken(false)
            apiService.googleDetail(placeId, token, fields, language, region)
        }.toPlace()

    override suspend fun fetchFavoriteLocationsWithPlaceApi() =
        safeApiCall {
            apiService.fetchFavoriteLocationsWithPlaceApi()
        }.toFavoriteLocations()

    override suspend fun getReverseGeo(
        latitude: Double,
        longitude: Double,
        language: String,
        region: String,
        resultType: String,
        fromCache: Boolean,
    ) = safeApiCall {
        apiService.getReverseGeo(latitude, longitude, language, region, resultType, fromCache)
    }.toPlace()

    @Synchronized
    fun getSessionToken(withRefresh: Boolean): String {
        Logger.log("getSessionToken (token: $sessionToken) withRefresh: $withRefresh")

        // A token is created only when none exists and a refresh is requested; otherwise the
        // current token, or an empty string, is returned unchanged.
        if (sessionToken == null && withRefresh) {
            sessionToken = UUID.randomUUID().toString()
            Logger.log("Session started (token: $sessionToken)")
            // Ticks once per second for the lifetime of the session token
            sessionJob =
                CoroutineScope(Dispatchers.Default).launch {
                    ((179 downTo 0).asFlow().onEach { delay(1000) }).onStart { emit(180) }
                        .map { 180 - it }.catch {
                            Logger.log("Session timeout")
                            // After the error is caught, the flow completes, so endSession below
                            // runs a second time.
                            endSession()
                        }.collect { time ->
                            remainingTime = time
                            // The collected values are 0, then 1 through 180. onStart emits 180,
                            // which maps to 0, and each of 179 down to 0 waits one second before
                            // mapping to 180 - it.
                            Logger.log("SessionToken remaining time : $time")
                        }
                    // This runs about 180 seconds in and cancels this same job through endSession.
                    endSession()
                }
        }
        return sessionToken ?: ""
    }

    @Synchronized
    fun endSession() {
        Logger.log("Session ended")
        sessionToken = null
        // Cancelling on an early end stops the old timer from later ending a newer session.
        sessionJob?.cancel()
        sessionJob = null
        remainingTime = 0
        sessionCount = 0
    }

    private companion object {
        private var sessionToken: String? = null
        private var sessionJob: Job? = null
        private var remainingTime = 0
        private var sessionCount = 0
    }
}
