/*
 * Packages one view-model status update as a no-argument function that callers can run later.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.RideStatus

/** Marks the ride as expired. */
class ExpireRideAction(
    private val viewModel: TripDetailViewModel,
    private val ride: RideModel,
) : () -> Unit {

    override fun invoke() {
        // Only the ride's id reaches the view model.
        viewModel.updateRideStatus(ride.id, RideStatus.EXPIRED)
    }
}
