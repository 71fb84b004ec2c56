/*
 * Returns the favourite spots from the favourite spot API as an untyped Any, so callers must cast
 * the result themselves.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import kotlinx.coroutines.CoroutineDispatcher

class LoadPlacesUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeDataSource: FavoriteSpotApi,
) : BaseUseCase<Unit, Any>(dispatcher) {
    override suspend fun execute(param: Unit): Any = loadPlaces(param)

    private suspend fun loadPlaces(param: Unit): Any = placeDataSource.getFavoriteSpots()
}
