package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.RideStatus

/** Marks the ride as canceled by the driver. */
class CancelByDriverAction(
    private val viewModel: TripDetailViewModel,
    private val ride: RideModel,
) : () -> Unit {

    /**
     * Acts on the ride captured at construction, not on whichever ride is loaded now.
     */
    override fun invoke() {
        viewModel.updateRideStatus(ride.id, RideStatus.DRIVER_CANCELED)
    }
}
