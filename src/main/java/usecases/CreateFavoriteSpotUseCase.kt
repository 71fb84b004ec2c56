package usecases

import app.fare.display.toSpotModel
import app.ride.FavoriteSpotCreator
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import resource.Resource

/**
 * Saves a spot as a favourite through [FavoriteSpotCreator] and gives the saved spot back as a
 * SpotModel of the same type, or the failure, as a [Resource].
 */
class CreateFavoriteSpotUseCase(private val favoriteSpotCreator: FavoriteSpotCreator) {

    data class CreateFavoriteSpotParams(val spotModel: SpotModel)

    suspend fun execute(params: CreateFavoriteSpotParams): Resource<SpotModel?> =
        when (val result = favoriteSpotCreator.executeSafely(FavoriteSpotCreator.Param(params.spotModel))) {
            is Resource.Success -> Resource.Success((result.data as? LocationInfoModel)?.toSpotModel(params.spotModel.type))
            is Resource.DataResultError -> Resource.DataResultError(result.data)
            Resource.Loading -> Resource.Loading
        }
}
