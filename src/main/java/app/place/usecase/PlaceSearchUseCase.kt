/*
 * Searches places for a non-blank query and returns only results whose placeId is not blank. The
 * search receives the saved spots, the spot categories and the requested locale.
 */
package app.place.usecase

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import io.cyvenor.tada.common.models.PlaceApiDto
import kotlinx.coroutines.CoroutineDispatcher

class PlaceSearchUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi
) : BaseUseCase<PlaceSearchUseCase.Param, PlaceSearchUseCase.Result>(
    dispatcher
) {

    data class Param(
        val q: String,
        val language: String
    )

    data class Result(
        val placeList: List<PlaceApiDto>
    )

    // The names the search screens use for the same parameter and result.
    typealias PlaceSearchParam = Param
    typealias PlaceSearchResult = Result

    override suspend fun execute(param: Param): Result {
        // Whitespace-only text counts as blank, so such a query fails before any data-source call.
        if (param.q.isBlank()) {
            throw IllegalArgumentException("query parameter cannot be blank")
        }

        // Both reads finish before the search starts, since their results are passed to it as
        // arguments.
        val savedSpots = placeDataSource.getSavedSpots()
        val spotCategories = placeDataSource.getSpotCategories()
        // If the response holds three places and one has a whitespace-only placeId, the result
        // holds two.
        val data = placeDataSource.searchPlaces(
            query = param.q,
            currentFavoriteSpots = savedSpots,
            spotCategories = spotCategories,
            resultLocale = param.language
        ).filter { it.placeId.isNotBlank() }
        return Result(data)
    }
}
