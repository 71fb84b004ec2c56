/*
 * Turns each ride status into a state change. Some statuses set a fixed state event at once,
 * others ask the model to reload details, and the finished and driver-cancelled statuses fetch the
 * current ride's detail and publish it through a handler.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import nm.Event

internal class StatusChangeHandler(
    private val state: MutableLiveData<Event<RideState>>,
    private val model: MapViewModel
) : (RideStatus?) -> Unit {

    override fun invoke(status: RideStatus?) {
        // A null status, which is what StatusChangeFilter returns for a repeat, does nothing at
        // all.
        status?.let {
            when (it) {
                RideStatus.ASSIGNED -> state.value = Event(RideState.AssignedState)
                RideStatus.PICKUP -> model.loadRideDetails()
                RideStatus.PICKUP_ARRIVED -> state.value = Event(RideState.PickupArrivedState)
                RideStatus.INUSE -> model.loadRideDetails()
                // If there is no current ride or it has no id, nothing is fetched and the state
                // stays as it was.
                RideStatus.FINISHED -> model.getCurrentRide()?.id?.let {
                    model.fetchRideDetail(it, FinishedRideHandler(state))
                }
                RideStatus.USER_CANCELED -> state.value = Event(RideState.UserCancelledState)
                RideStatus.DRIVER_CANCELED -> model.getCurrentRide()?.id?.let {
                    model.fetchRideDetail(it, DriverCanceledRideHandler(state))
                }
                else -> {}
            }
        }
    }
}
