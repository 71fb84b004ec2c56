/*
 * Declares a use case that takes a route parameter and yields a pickup, a waypoint and a
 * destination, each of which may be null. A location detail use case is supplied at construction.
 */
package app.ride

import app.channel.BaseUseCase
import app.place.usecase.LocationDetailUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import kotlinx.coroutines.CoroutineDispatcher

class SearchRouteDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchDetailUseCase: LocationDetailUseCase,
) : BaseUseCase<SearchRouteDetailUseCase.RouteParam, SearchRouteDetailUseCase.Result>(dispatcher) {
    override suspend fun execute(param: RouteParam) = searchRouteDetail(param)

    private suspend fun searchRouteDetail(param: RouteParam): Result {
        return TODO()
    }

    /**
     * RouteParam is abstract and has no members, so callers must pass their own subclass of it.
     */
    abstract class RouteParam(
    )

    data class Result(
        val pickUp: LocationInfoModel?,
        val wayPoint: LocationInfoModel?,
        val destination: LocationInfoModel?,
    )
}
