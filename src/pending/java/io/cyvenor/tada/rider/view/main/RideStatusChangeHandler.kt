/*
 * Reacts to a ride update by fetching the ride use case's state in the view model scope, storing a
 * success in cancelFlow and finishing rides at or past FINISHED.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import kotlinx.coroutines.launch
import resource.Resource

private class RideStatusChangeHandler(private val status: RideStatus, private val model: MapViewModel) : (RideModel) -> Unit {

    override fun invoke(ride: RideModel) {
        val rideStatus = ride.rideStatus ?: return
        // Skips a repeat of the given status, except INUSE, which always refetches.
        if (rideStatus != RideStatus.INUSE && rideStatus == status) {
            return
        }
        model.viewModelScope.launch {
            val state = model.rideUseCase.execute(Unit)
            (state as? Resource.Success)?.let { model.cancelFlow.value = it.data }
            if (state != Resource.Loading && rideStatus.value >= RideStatus.FINISHED.value) {
                model.handleFinishedRide(ride)
            }
        }
    }
}
