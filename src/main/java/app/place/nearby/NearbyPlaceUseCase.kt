/*
 * Turns a coordinate pair into a flat list of location models by reverse-geocoding through the
 * place data source. execute hands the parameters to validateAndFetch, which rejects zero
 * coordinates before loadPlaces calls the API. Each returned place adds either all of its
 * sub-places or its own converted model to one growing list.
 */
package app.place.nearby

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import kotlinx.coroutines.CoroutineDispatcher

class NearbyPlaceUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi
) : BaseUseCase<NearbyPlaceUseCase.Param, List<LocationInfoModel>>(dispatcher) {

    data class Param(
        val lat: Double,
        val lng: Double,
        val language: String,
    )

    override suspend fun execute(param: Param): List<LocationInfoModel> =
        validateAndFetch(param)



    protected suspend fun validateAndFetch(params: Param): List<LocationInfoModel> {
        /**
         * Either coordinate being exactly 0.0 fails, so lat 0.0 with lng 12.5 throws
         * IllegalStateException before any network call.
         */
        check(params.lat != 0.0 && params.lng != 0.0) { "lat:${params.lat} or lng: ${params.lng} must not be 0.0" }
        return loadPlaces(params)
    }

    private suspend fun loadPlaces(params: Param): List<LocationInfoModel> {
        val suggestionList = mutableListOf<LocationInfoModel>()
        placeDataSource.reverseGeocodeSpot(
            params.lat, params.lng, params.language
        ).forEach { it: PlaceApiDto ->
            if (it.subPlace.isNotEmpty()) {
                // A place that has sub-places adds only those sub-places, never its own entry.
                suggestionList.addAll(it.subPlaceToLocationList())
            } else {
                // Places whose conversion yields null are skipped.
                it.toLocationInfoModel()?.let { item ->
                    suggestionList.add(item)
                }
            }
        }
        return suggestionList
    }
}
