package app.channel

import app.data.FavoriteSpotApi
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.LocationPoint
import kotlinx.coroutines.CoroutineDispatcher

class GetReverseGeocodeUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi
) : BaseUseCase<GetReverseGeocodeUseCase.Param, GetReverseGeocodeUseCase.Result>(dispatcher) {

    /**
     * By default global error handling is on and the lookup is not limited to Google places.
     */
    data class Param(
        val lat: Double,
        val lng: Double,
        val language: String,
        val globalErrorHandle: Boolean = true,
        val findGooglePlaceOnly: Boolean = false
    )

    data class Result(
        val location: LocationInfoModel
    )

    // The parameter under the name the location select screen uses.
    typealias Params = Param

    // The parameter and result under the names the map search's reverse geocoding uses.
    typealias LocationDetailResult = Result
    typealias ReverseGeocodeRequest = Param

    // The parameter under the name the place report detail asks for the place by.
    typealias Request = Param

    companion object {
        /** The parameter as the map search and the place request build it. */
        fun GetReverseGeocodeParam(latitude: Double, longitude: Double, language: String) =
            Param(lat = latitude, lng = longitude, language = language)

        /**
         * The parameter as the location picker builds it. The lookup itself does not vary with the
         * rider's balance or with a place report, so those two flags are not carried.
         */
        fun GetReverseGeocodeParam(
            latitude: Double,
            longitude: Double,
            language: String,
            hasSufficientBalance: Boolean,
            isFromPlatformReport: Boolean,
        ) = Param(lat = latitude, lng = longitude, language = language)
    }

    override suspend fun execute(params: Param): Result {
        return Result(fetchLocationInfo(params))
    }

    private suspend fun fetchLocationInfo(
        params: Param
    ): LocationInfoModel {
        // A coordinate of exactly 0.0 is rejected, so the equator and prime meridian cannot be
        // looked up.
        if (params.lat == 0.0 || params.lng == 0.0) {
            throw IllegalStateException(
                "lat:${params.lat} or lng: ${params.lng} must not be 0.0"
            )
        }

        placeDataSource.getNearbySpots(
            params.globalErrorHandle,
            params.lat,
            params.lng,
            params.language,
            params.findGooglePlaceOnly
        ).let {
            // The requested coordinates overwrite the returned location, and this copy is also
            // passed into the nearestPlace conversion.
            val officialPlace = it.copy(
                location = LocationPoint(params.lat, params.lng)
            )
            // A nearest place, when present, takes precedence over the place itself
            val model = if (officialPlace.nearestPlace != null) {
                officialPlace.nearestPlace?.toLocationInfoModel(officialPlace)
            } else {
                officialPlace.toLocationInfoModel()
            }
            // A null result from either branch is raised as an error instead of being returned.
            return model
                ?: throw IllegalStateException("GetReverseGeocodeUseCase failed")
        }
    }
}
