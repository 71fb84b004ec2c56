/*
 * Sets a Finished state Event that carries the given ride on the shared state LiveData, so
 * observers see the ride as finished.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import nm.Event

internal class RideDetailHandler(private val state: MutableLiveData<Event<RideState>>) :
    (RideModel) -> Unit {

    override fun invoke(rideResponse: RideModel) {
        state.value = Event(RideState.Finished(rideResponse))
    }
}
