/*
 * Wraps a response's current ride in an event, preferring the unpaid ride and falling back to the
 * ongoing one.
 */
package io.cyvenor.tada.rider.view.main

import event.ValueEvent
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse

private object ToCurrentRideMapper : (GetRideResponse) -> ValueEvent<RideModel?> {
    override fun invoke(it: GetRideResponse): ValueEvent<RideModel?> = ValueEvent(it.unpaid ?: it.ongoing)
}
