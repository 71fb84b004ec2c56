/*
 * Turns the location from getLastLocation into a LocationInfoModel. It rejects a zero coordinate,
 * queries nearby spots with the caller's language and flags, stamps the queried coordinates onto
 * the response and converts it.
 */
package app.channel

import app.data.FavoriteSpotApi
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.LocationPoint
import kotlinx.coroutines.CoroutineDispatcher

class GetReverseGeocodeFromMyLocationUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi
) : BaseUseCase<GetReverseGeocodeFromMyLocationParameters, GetReverseGeocodeFromMyLocationUseCase.Result>(
    dispatcher
) {

    data class Result(
        val location: LocationInfoModel
    )

    override suspend fun execute(
        params: GetReverseGeocodeFromMyLocationParameters
    ): Result {
        return Result(fetchLocationInfo(params))
    }

    private suspend fun fetchLocationInfo(
        params: GetReverseGeocodeFromMyLocationParameters
    ): LocationInfoModel {
        val location = params.fusedLocationProviderClient.getLastLocation()
        // Either coordinate alone being exactly 0.0 fails. For example, lat 1.3 with lng 0.0
        // throws before any network call.
        if (location.latitude == 0.0 || location.longitude == 0.0) {
            throw IllegalStateException(
                "lat:${location.latitude} or lng: ${location.longitude} must not be 0.0"
            )
        }

        placeDataSource.getNearbySpots(
            params.globalErrorHandle,
            location.latitude,
            location.longitude,
            params.language,
            params.findGooglePlaceOnly
        ).let {
            // The copy replaces the response's location with the queried point, so the model
            // carries these coordinates. A null conversion becomes an IllegalStateException.
            return it.copy(
                location = LocationPoint(location.latitude, location.longitude)
            ).toLocationInfoModel()
                ?: throw IllegalStateException("GetReverseGeocodeFromMyLocationUseCase failed")
        }
    }
}
