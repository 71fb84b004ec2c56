/*
 * Loads a route for the given locations through cardRepository and publishes it on the view
 * model's cancelFlow, clearing that value when fewer than two locations are given.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import io.cyvenor.tada.common.models.LocationInfoModel
import app.resource2.Resource
import app.ride.RouteWithDistances

internal class RouteLoader(
    private val locations: List<LocationInfoModel>,
    private val context: RideMainViewModel
) {

    suspend fun load() {
        if (locations.size < 2) {
            val reset = context.cancelFlow
            reset.value = null
            return
        }

        when (val result = context.cardRepository.executeSafely(
            RouteWithDistances.RouteParam(locations, null, null, null, true)
        )) {
            is Resource.SuccessState -> {
                val updateRoute = context.cancelFlow
                // The value passes through null before the new route is set; error and loading
                // results leave the current value untouched.
                updateRoute.value = null
                updateRoute.value = result.data
            }

            is Resource.ErrorState<*>, Resource.LoadingState -> Unit
        }
    }
}
