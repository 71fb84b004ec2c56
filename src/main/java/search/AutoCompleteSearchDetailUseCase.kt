/*
 * Wraps LocationDetailUseCase for the search screen: each state passes through unchanged, except
 * that a success keeps only its location.
 */
package search

import app.place.usecase.LocationDetailUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import resource.Resource

/** The location of a place the autocomplete search offered, looked up by its place id. */
class AutoCompleteSearchDetailUseCase(private val locationDetailUseCase: LocationDetailUseCase) {

    data class Params(val dto: PlaceApiDto)

    data class Result(val locationInfo: LocationInfoModel)

    suspend operator fun invoke(params: Params): Resource<Result> =
        when (val result = locationDetailUseCase.executeSafely(LocationDetailUseCase.Param(params.dto))) {
            is Resource.Success -> Resource.Success(Result(result.data.location))
            is Resource.DataResultError -> Resource.DataResultError(result.data)
            /**
             * The when is an expression over the sealed Resource, so it must be exhaustive, and a
             * new state fails to compile until it is handled here.
             */
            Resource.Loading -> Resource.Loading
        }
}
