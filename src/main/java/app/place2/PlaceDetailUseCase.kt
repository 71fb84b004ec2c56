/*
 * Loads the full detail for a searched place: execute casts its untyped argument to Param, and
 * fetch asks PlaceRepository for the detail of the model's placeId in the given language and wraps
 * it in Result. The repository is released in the finally block, whether the lookup returns or
 * throws.
 */
package app.place2

import app.domain.model.LocationSearchResult
import app.domain.repository.PlaceRepository
import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher

class PlaceDetailUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val placeRepository: PlaceRepository,
) : BaseUseCase2<Any?, PlaceDetailUseCase.Result>(dispatcher) {
    data class Param(
        val model: LocationSearchResult,
        val language: String
    ) {
        companion object {
            // The favourite locations search names the place as id.
            operator fun invoke(id: LocationSearchResult, language: String) = Param(model = id, language = language)
        }
    }

    data class Result(
        val model: LocationSearchResult
    )

    protected suspend fun fetch(param: Param): Result =
        try {
            val resultModel = placeRepository.getPlaceDetail(placeId = param.model.placeId, language = param.language)
            Result(
                model = resultModel
            )
        } finally {
            placeRepository.release()
        }

    /**
     * Any argument that is not a Param fails here with a ClassCastException.
     */
    override suspend fun execute(param: Any?) = fetch(param as Param)
}
