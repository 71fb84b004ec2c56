package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import io.cyvenor.tada.rider.model.RideStatus
import nm.Event

internal class StatusChangeHandler(
    private val state: MutableLiveData<Event<MapState>>,
    private val model: MapViewModel
) : (RideStatus?) -> Unit {

    override fun invoke(status: RideStatus?) {
        // A null status, such as one dropped by the filter, is ignored, and statuses not listed
        // change nothing.
        status?.let {
            when (it) {
                RideStatus.ASSIGNED -> state.value = Event(Assigned)
                RideStatus.PICKUP -> model.loadRideDetails()
                RideStatus.PICKUP_ARRIVED -> state.value = Event(PickupArrived)
                RideStatus.INUSE -> model.loadRideDetails()
                // With no current ride or no id, nothing is fetched and the state stays unchanged.
                RideStatus.FINISHED -> model.getCurrentRide()?.id?.let {
                    model.fetchRideDetail(it, FinishedRideHandler(state))
                }
                RideStatus.USER_CANCELED -> state.value = Event(UserCanceled)
                RideStatus.DRIVER_CANCELED -> model.getCurrentRide()?.id?.let {
                    model.fetchRideDetail(it, DriverCanceledRideHandler(state))
                }
                else -> {}
            }
        }
    }
}
