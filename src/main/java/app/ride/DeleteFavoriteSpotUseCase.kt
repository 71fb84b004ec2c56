/*
 * Deletes a saved favourite spot through the favourite spot API. The id comes from the given
 * location itself or, when that id is null, from the first stored favourite whose location info
 * equals the given location. When no id is found, nothing is deleted.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import app.preferences.PreferenceStorage
import io.cyvenor.tada.common.models.LocationInfoModel
import kotlinx.coroutines.CoroutineDispatcher

class DeleteFavoriteSpotUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi,
    private val preference: PreferenceStorage,
) : BaseUseCase<DeleteFavoriteSpotUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(param: Param) = deleteFavorite(param)

    private suspend fun deleteFavorite(param: Param) {
        val locationId = param.locationInfoModel.id
            ?: preference.getFavoriteSpots().firstOrNull { model ->
                model.locationInfo == param.locationInfoModel
            }?.locationInfo?.id
        // A null id and an empty id both return early, so no delete request is made for a location
        // that isn't saved.
        if (locationId == null || locationId.isEmpty()) return
        placeDataSource.deleteFavoriteSpot(locationId)
    }

    data class Param(
        val locationInfoModel: LocationInfoModel,
    )

    // The parameter under the name the favourite locations search uses.
    typealias LocationParam = Param
}
