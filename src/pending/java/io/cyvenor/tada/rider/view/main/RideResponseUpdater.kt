/*
 * Refreshes the ride response through paymentRepository, storing a successful GetRideResponse in
 * rideResponseState, then applies the given ride model once the call is no longer loading and the
 * status value is at or beyond FINISHED.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import app.resource2.Resource

internal class RideResponseUpdater(
    private val context: RideMainViewModel,
    private val statusValue: RideStatus,
    private val rideModel: RideModel
) {

    suspend fun update() {
        val result = context.paymentRepository.executeSafely(Unit)
        if (result is Resource.SuccessState<*>) {
            context.rideResponseState.value = result.data as GetRideResponse
        }

        // Error results also pass this check, so a failed refresh still applies the ride model for
        // finished or later statuses.
        if (result != Resource.LoadingState && statusValue.value >= RideStatus.FINISHED.value) {
            context.applyRideModel(rideModel)
        }
    }
}
