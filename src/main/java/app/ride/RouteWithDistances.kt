/*
 * Fetches a route for a list of locations from the ride API and makes sure the result carries
 * distance-from-road data. execute passes its parameters on as a GetRouteRequestParam. When the
 * response has no distancesFromRoad, it returns a copy whose DistancesFromRoad is built from the
 * first and last requested locations, converted by the private toLatLng helper.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import com.google.android.gms.maps.model.LatLng
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.response.DistancesFromRoad
import io.cyvenor.tada.rider.data.legacy.easiway.params.GetRouteRequestParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute
import kotlinx.coroutines.CoroutineDispatcher

class RouteWithDistances(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<RouteWithDistances.Param, GoogleRoute>(dispatcher) {

    private fun LocationInfoModel.toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    override suspend fun execute(parameters: Param): GoogleRoute {
        var route = rideDataSource.getRoute(
            GetRouteRequestParam(
                locations = parameters.locations,
                carType = parameters.carType,
                rideId = parameters.rideId,
                rideStatus = parameters.rideStatus,
                considerDistancesFromRoad = parameters.considerDistancesFromRoad
            )
        )

        // No distances from road in the response: fill them in from the first and last locations
        if (route.distancesFromRoad == null) {
            // The copy keeps the first two components in place, replaces the third and sets the
            // distances. Locations must be non-empty here, because first() and last() throw on an
            // empty list. With a single location, both ends are the same point.
            route = route.copy(
                route.component1(),
                route.component2(),
                "",
                DistancesFromRoad(
                    LatLng(0.0, 0.0),
                    parameters.locations.first().toLatLng(),
                    LatLng(0.0, 0.0),
                    parameters.locations.last().toLatLng(),
                    false,
                    true
                )
            )
        }

        return route
    }

    data class Param(
        val locations: List<LocationInfoModel>,
        val carType: Int?,
        val rideId: String?,
        val rideStatus: Int?,
        val considerDistancesFromRoad: Boolean
    )
}
