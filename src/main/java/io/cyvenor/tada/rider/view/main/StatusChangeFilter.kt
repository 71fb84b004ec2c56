/*
 * Drops repeated statuses: it compares an incoming status with the status implied by the current
 * state event and returns null when they match.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import nm.Event

internal class StatusChangeFilter(private val state: MutableLiveData<Event<RideState>>) :
    (RideStatus) -> RideStatus? {

    override fun invoke(status: RideStatus): RideStatus? {
        // If no event is stored, the safe call passes null on; whenever this yields null, every
        // status passes through unchanged.
        val previousState = state.value?.content.toRideStatusValue()
        // A status that the current state already reflects is dropped.
        return if (previousState != null && previousState == status.value) null else status
    }
}
