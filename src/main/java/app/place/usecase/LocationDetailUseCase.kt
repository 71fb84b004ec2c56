/*
 * Turns a place DTO into a LocationInfoModel by looking the place up through getPlaceSuggestions
 * with a fallback string, then preferring the matching sub-place and falling back to the whole
 * place. The spot cache is cleared after each lookup, and a failure to convert either way surfaces
 * as an IllegalStateException from execute.
 */
package app.place.usecase

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import app.resource.ResourceHelper
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import kotlinx.coroutines.CoroutineDispatcher

class LocationDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi,
    private val resourceProvider: ResourceHelper
) : BaseUseCase<LocationDetailUseCase.Param, LocationDetailUseCase.Result>(
    dispatcher
) {

    data class Param(
        val dto: PlaceApiDto
    )

    data class Result(
        val location: LocationInfoModel
    )

    // The names the search screens use for the same parameter and result.
    typealias LocationDetailParam = Param
    typealias DetailResult = Result

    override suspend fun execute(param: Param): Result {
        return fetchLocation(param.dto).let { data -> Result(data) }
    }

    private suspend fun fetchLocation(dto: PlaceApiDto): LocationInfoModel {
        // An exception from getPlaceSuggestions propagates out of execute once the finally block
        // has run, and nothing below it runs.
        val placeDetailModel = try {
            placeDataSource.getPlaceSuggestions(
                dto.placeId,
                resourceProvider.getFallbackString()
            )
        } finally {
            // The cache is cleared whether or not the lookup succeeded
            placeDataSource.clearSpotCache()
        }
        // If no sub-place id matches, or the match converts to null, control falls through to
        // converting the whole place.
        val subPlace = placeDetailModel.subPlace.find { it.id == dto.subPlaceId }
        if (subPlace != null) {
            subPlace.toLocationInfoModel(placeDetailModel)?.let {
                return it
            }
        }
        val result = placeDetailModel.toLocationInfoModel()
        // Reached only when neither conversion produced a model.
        if (result == null) {
            throw IllegalStateException("AutoCompleteSearchDetailUseCase failed")
        } else {
            return result
        }
    }
}
