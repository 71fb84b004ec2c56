package app.ride

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import io.cyvenor.tada.common.models.LocationInfoModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 *
 * 즐겨찾기 위치 수정하는 UseCase
 *
 */
class UpdateFavoriteSpotUseCase(dispatcher: CoroutineDispatcher,
                                private val placeDataSource : FavoriteSpotApi) :
    BaseUseCase<UpdateFavoriteSpotParameters, LocationInfoModel>(dispatcher) {

    /** override **/

    override suspend fun execute(param: UpdateFavoriteSpotParameters) : LocationInfoModel = updateFavorite(param)

    /** functions **/

    private suspend fun updateFavorite(param: UpdateFavoriteSpotParameters) = placeDataSource.run {
        // spotModel is converted with toLocationInfoModel before the update.
        updateFavoriteSpot(param.id, param.spotModel.toLocationInfoModel())
    }


}
