/*
 * Searches places by a text query and tags each hit as home, office or favourite by comparing
 * place ids with the user's saved places. execute casts its untyped parameter to Param and calls
 * search. search checks the query, queries the repository with its API key and session token, and
 * drops hits without a place id. It then loads the saved places once and rewrites spotType on
 * every hit and on each of its sub-places.
 */
package app.place2

import app.domain.model.LocationSearchResult
import app.domain.model.SpotType2
import app.domain.repository.PlaceRepository
import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher

class SearchPlaceUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeRepository: PlaceRepository
) : BaseUseCase2<Any?, SearchPlaceUseCase.Result>(dispatcher){
    data class Param(
        val query: String,
        val language: String,
    )

    // The parameter under the name the favourite locations search uses.
    typealias SearchParam = Param
    data class Result(
        val placeList: List<LocationSearchResult>
    )
    override suspend fun execute(param: Any?): Result {
        /**
         * Any argument that is not a Param, including null, makes this cast throw.
         */
        return search(param as Param)
    }

    protected suspend fun search(params: Param): Result {
        // An empty or whitespace-only query throws IllegalArgumentException before the repository
        // is called.
        require(!params.query.isBlank()) { "query parameter cannot be blank" }
        val searchResponse =
            placeRepository.search(
                params.query, placeRepository.apiKey(), placeRepository.sessionToken(), params.language
            )

        // Removing null or blank ids means a missing home or office, whose id reads as null,
        // cannot match a hit.
        val locationList = searchResponse.filter { !(it.placeId.isNullOrBlank()) }

        // Saved places are read once here and reused for every hit instead of once per result.
        val home = placeRepository.homePlace()
        val office = placeRepository.officePlace()
        val favoritePlaces = placeRepository.favoritePlaces()
        return Result(locationList.map { it: LocationSearchResult ->
            it.copy(
                spotType = when  {
                    // The branch order sets priority: a place that is both home and a favourite
                    // becomes HOME, and one that is office and favourite becomes OFFICE.
                    it.placeId == home?.locationInfo?.resolvedPlaceId-> SpotType2.HOME
                    it.placeId == office?.locationInfo?.resolvedPlaceId-> SpotType2.OFFICE
                    // Each hit scans the whole favourites list, and one with no match keeps the
                    // spotType it came with.
                    favoritePlaces.find { fav -> fav.locationInfo.resolvedPlaceId== it.placeId } != null -> SpotType2.FAVORITE
                    else ->  it.spotType
                }, subPlaces = it.subPlaces.map { sub -> sub.copy(
                    spotType = when  {
                        // Sub-places are matched by their id with the same home, office, favourite
                        // priority.
                        sub.id == home?.locationInfo?.resolvedPlaceId-> SpotType2.HOME
                        sub.id == office?.locationInfo?.resolvedPlaceId-> SpotType2.OFFICE
                        favoritePlaces.find { fav -> fav.locationInfo.resolvedPlaceId== sub.id } != null -> SpotType2.FAVORITE
                        else ->  sub.spotType
                    }
                )  })
        } )


    }
}
