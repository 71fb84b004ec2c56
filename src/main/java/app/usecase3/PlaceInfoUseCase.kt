/*
 * Loads one place by id from the repository and maps the result to the domain model with toTrip,
 * run through the scoped base class's execute.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.domain.PlaceDomainModel
import app.mapping5.toTrip
import app.place.PlaceRepository

class PlaceInfoUseCase(
    private val placesRepository: PlaceRepository,
) : CoroutineScopedTask<PlaceInfoUseCase.Params, PlaceDomainModel>() {

    data class Params(
        val placeId: String,
        val language: String,
        val region: String,
        val city: String,
    )

    override suspend fun execute(params: Params): PlaceDomainModel {
        return fetchPlaceInfo(params)
    }

    /**
     * Passes region and city before language, which differs from the field order in Params.
     */
    protected suspend fun fetchPlaceInfo(
        params: Params,
    ): PlaceDomainModel = placesRepository.getPlaceInfo(
        params.placeId,
        params.region,
        params.city,
        params.language
    ).toTrip()

}
