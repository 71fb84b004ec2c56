/*
 * Converts the given spot model into a location info model and hands it to the favorite-spot API's
 * create call, returning that call's response unchanged as an untyped Any? result.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import kotlinx.coroutines.CoroutineDispatcher

class FavoriteSpotCreator(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi
) : BaseUseCase<FavoriteSpotCreator.Param, Any?>(dispatcher) {

    data class Param(val spotModel: SpotModel)

    // The parameter under the name the favourite locations search uses.
    typealias FavoriteSpotParam = Param

    override suspend fun execute(param: Param): Any? {
        return placeDataSource.createFavoriteSpot(param.spotModel.toLocationInfoModel())
    }
}
