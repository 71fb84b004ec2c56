/*
 * Reports a driver-cancelled ride: the given ride is wrapped in a DriverCancelled state Event and
 * set on the shared state LiveData.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import nm.Event

internal class DriverCanceledRideHandler(private val state: MutableLiveData<Event<RideState>>) :
    (RideModel) -> Unit {

    override fun invoke(rideResponse: RideModel) {
        // Setting value directly, rather than posting it, requires this to run on the main thread.
        state.value = Event(RideState.DriverCancelled(rideResponse))
    }
}
