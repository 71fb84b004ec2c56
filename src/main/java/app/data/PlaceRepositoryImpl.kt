/*
 * Wraps the remote place API and local preference storage for place search, reverse geocoding,
 * favorite spots and place change requests. Autocomplete calls share one session token kept in
 * companion state. searchPlaces starts a session and a ticker of about 180 seconds, while
 * getPlaceSuggestions reuses whatever token exists. A session ends on timeout or through
 * clearSpotCache, which reports its counters to analytics and resets them. Favorite spot calls hit
 * the server first and then mirror the server's reply into preferences, and change requests go out
 * as multipart forms with a JSON part and image parts.
 */
package app.data

import android.webkit.MimeTypeMap
import app.analytics.AnalyticsTracker
import app.fare.display.isAlwaysTrue
import app.fare.display.toSpotModel
import app.logging.Logger
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import app.domain.model.LocationInfo
import app.domain.model.LocationPoint2
import app.domain.model.SubPlace
import io.cyvenor.tada.rider.data.legacy.app.param.PlaceChangeRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.FavoriteLocationResponse
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * globalErrorHandlingApi serves search, details, reverse geocoding and favorites; api serves
 * change requests, and serves getNearbySpots when shallGetGlobal is false.
 */
class PlaceRepositoryImpl(
    private val globalErrorHandlingApi: TadaApi,
    private val api: TadaApi,
    private val tadaEventLogger: AnalyticsTracker,
    private val preference: PreferenceStorage
) : FavoriteSpotApi, PlaceRepository {

    /**
     * These fields live in the companion, so every instance of the repository reads and writes the
     * same session.
     */
    companion object {
        /**
         * Null means no session is open; getSessionToken(true) creates one, and clearSpotCache
         * sets it back to null.
         */
        private var sessionToken: String? = null
        private var sessionJob: Job? = null
        /**
         * Set from the ticker; it starts at 0 and rises by one each second.
         */
        private var remainingTime = 0
        /**
         * Counts searchPlaces calls in the current session; clearSpotCache resets it to 0.
         */
        private var searchCount = 0
    }

    @Synchronized
    override fun clearSpotCache() {
        Logger.log("Session ended")
        sessionToken = null
        // Cancelling the ticker makes its onCompletion see a non-null cause, so the timeout branch
        // does not run again.
        sessionJob?.cancel()
        sessionJob = null
        tadaEventLogger.trackAutocompleteSession(
            searchCount,
            remainingTime,
            false
        )
        // The counters are reset only after they are reported, so the analytics event gets the
        // session's final values.
        remainingTime = 0
        searchCount = 0
    }

    @Synchronized
    fun getSessionToken(addUUID: Boolean): String {
        Logger.log("getSessionToken (token: $sessionToken) withRefresh: $addUUID")
        // With addUUID false and no session, nothing starts and the empty string is returned.
        if (sessionToken == null && addUUID) {
            sessionToken = UUID.randomUUID().toString()
            Logger.log("Session started (token: $sessionToken)")
            // Trace: onStart emits 180, which maps to 0 at once; the 180 values 179..0, each
            // delayed one second, map to 1..180. The session therefore completes about 180 seconds
            // after it starts.
            val total = 179
            // Ticks once per second over the session lifetime and ends the session when the ticker completes.
            sessionJob = CoroutineScope(Dispatchers.IO).launch {
                (total downTo 0).asFlow()
                    .onEach { delay(1000) }
                    .onStart { emit(total + 1) }
                    .map { total - it + 1 }
                    .onCompletion { cause ->
                        // onCompletion also runs when sessionJob is cancelled; that case is skipped,
                        // since clearSpotCache has already ended the session.
                        if (cause != null) return@onCompletion
                        // Reached only on normal completion, that is after the last tick.
                        Logger.log("Session timeout")
                        tadaEventLogger.trackAutocompleteSession(
                            searchCount,
                            null,
                            true
                        )
                        // clearSpotCache then also reports searchCount and remainingTime with
                        // false before it resets the state.
                        clearSpotCache()
                    }.collect {
                        remainingTime = it
                        Logger.log("SessionToken remaining time : $it")
                    }
            }
        }
        return sessionToken.orEmpty()
    }

    override suspend fun reverseGeocodeSpot(latLong: Double, lat: Double, type: String) =
        globalErrorHandlingApi.getPoisWithPlaceApi(latLong, lat, type)

    override suspend fun getPlaceSuggestions(key: String, targetLang: String): PlaceApiDto {
        Logger.log("SearchDetail $key")
        // Passing false means details never open a session; they send the token of a running
        // search session, or an empty string.
        val token = getSessionToken(false)
        val region = preference.getRegion()
        val country = region?.country
        val cityCode = region?.cityCode
        return globalErrorHandlingApi.googleDetail(key, token, targetLang, country, cityCode)
    }

    override suspend fun searchPlaces(query: String, locType: String, src: String, polygonId: String): List<PlaceApiDto> {
        Logger.log("Search $query || Searches so far: $searchCount")
        // Incremented before the token is fetched, so the first search of a fresh session counts
        // as 1, while the log shows the count before this search.
        searchCount++
        val token = getSessionToken(true)
        return globalErrorHandlingApi.fetchAutocompleteLocations(query, token, locType, src, polygonId)
    }

    override suspend fun getFavoriteSpots(): FavoriteLocationResponse {
        val response = globalErrorHandlingApi.fetchFavoriteLocationsWithPlaceApi()
        // A missing home or office location writes null, clearing any cached spot.
        preference.homeSpot = response.homeLocation?.toSpotModel()
        preference.workSpot = response.officeLocation?.toSpotModel()
        // A missing favorites list saves an empty list, replacing what was stored.
        preference.saveFavoriteSpots(
            response.favoriteLocations?.mapTo(ArrayList(), LocationInfoModel::toSpotModel).orEmpty()
        )
        return response
    }

    override suspend fun createFavoriteSpot(spotModel: LocationInfoModel): LocationInfoModel {
        // The server call comes first; if it throws, the local cache is left unchanged.
        val response = globalErrorHandlingApi.createFavoriteSpot(spotModel)
        preference.saveSpot(response.toSpotModel())
        return response
    }

    override suspend fun updateFavoriteSpot(spotId: String, requestParam: LocationInfoModel): LocationInfoModel {
        val response = globalErrorHandlingApi.updateFavoriteSpot(spotId, requestParam)
        // The cached spot is replaced with the server's version, not with requestParam.
        preference.updateSpot(response.toSpotModel())
        return response
    }

    override suspend fun deleteFavoriteSpot(spotModel: String): SimpleResponse {
        val response = globalErrorHandlingApi.deleteFavoriteSpot(spotModel)
        // Removal uses the same id string sent to the server.
        preference.removeSpotById(spotModel)
        return response
    }

    override suspend fun getNearbySpots(shallGetGlobal: Boolean, latLong: Double, lat: Double, locType: String, shallReturnDistance: Boolean): PlaceApiDto {
        // This local val shadows the api field for the rest of the method.
        val api = if (shallGetGlobal) globalErrorHandlingApi else api
        // Without a stored region, the country is Singapore's code when isAlwaysTrue() returns
        // true, otherwise Ethiopia's.
        val country = preference.getRegion()?.country ?: isAlwaysTrue().let {
            if (it) Region.SINGAPORE
            else Region.ETHIOPIA
        }.code
        val cityCode = preference.getRegion()?.cityCode ?: "SIN"
        // latLong is sent as latitude, lat as longitude, locType as language, and
        // shallReturnDistance as findGooglePlaceOnly.
        return api.getReverseGeo(
            latitude = latLong,
            longitude = lat,
            region = country,
            city = cityCode,
            language = locType,
            findGooglePlaceOnly = shallReturnDistance
        )
    }

    override suspend fun saveSpot(spotModel: SpotModel): LocationInfoModel {
        return createFavoriteSpot(spotModel.toLocationInfoModel())
    }

    override suspend fun createPlaceChangeRequest(placeRequestParam: PlaceChangeRequestParam): Any {
        val formData = mutableListOf<MultipartBody.Part>()
        // The DTO is serialized with a new Gson instance and sent as a part named "dto" with no
        // filename.
        val placeChangeRequestDTOJson = Gson().toJson(placeRequestParam.placeChangeRequestDto)
        val requestFile = placeChangeRequestDTOJson.toRequestBody("application/json".toMediaType())
        formData.add(MultipartBody.Part.createFormData("dto", null, requestFile))


        val photosPart: MutableList<MultipartBody.Part> = mutableListOf()
        // Each image becomes its own "placeImages" part; an empty list sends no photo parts.
        placeRequestParam.placeImages.forEach {
            photosPart.add(it.toMultipartPart("placeImages"))
        }

        return api.submitPlaceChangeRequest(formData, photosPart)
    }

    fun File.toMultipartPart(partName: String): MultipartBody.Part {
        // The photo goes as an image part, its media type found from the path's extension.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(absolutePath)
        // If the extension is unknown, the media type is null and the part goes without a content
        // type.
        val requestFile = asRequestBody(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)?.toMediaType())
        return MultipartBody.Part.createFormData(partName, name, requestFile)
    }

    override suspend fun getSpotCategories(): String {
        // Returns the stored city code, or "SG" when no region is saved.
        return preference.getRegion()?.cityCode ?: "SG"
    }

    override suspend fun getSavedSpots(): String {
        // Returns the stored country, or "SG" when no region is saved.
        return preference.getRegion()?.country ?: "SG"
    }

    override suspend fun getPlaceChangeRequests(size: Int, page: Int): Any {
        return api.getPlaceChangeRequests(size, page)
    }

    override suspend fun getPlaceChangeRequestById(id: String): Any {
        return api.getPlaceChangeRequestById(id)
    }

    // The POIs near a position, each with its sub-places, as the location-select map lists
    // them.
    override suspend fun fetchNearbyPlaces(lat: Double, lng: Double, language: String): List<LocationInfo> =
        reverseGeocodeSpot(lat, lng, language).mapNotNull { dto ->
            val location = dto.locationPoint ?: return@mapNotNull null
            // Entries without a locationPoint are dropped by the return above. Each sub-place
            // keeps its own coordinates and language, and its sixth field is always null.
            LocationInfo(
                latitude = location.latitude,
                longitude = location.longitude,
                name = dto.getPrimaryText(),
                placeName = dto.placeName,
                address = dto.getSecondaryText(),
                postalCode = dto.postalCode,
                placeType = dto._placeType,
                placeId = dto.placeId,
                subPlaceId = dto.subPlaceId,
                subPlaces = dto.subPlace.map { sub ->
                    SubPlace(
                        sub.id,
                        sub.name,
                        sub.nameWithMainPlace,
                        sub.address,
                        LocationPoint2(sub.locationPoint.latitude, sub.locationPoint.longitude),
                        null,
                        sub.language,
                    )
                },
                language = dto.language,
            )
        }
}
