/*
 * Callback that asks the activity's view model to retry the ride model captured at construction.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel

internal class ReceiveRideAction(
    private val activity: MapActivity,
    private val model: RideModel,
) : () -> Unit {
    override fun invoke() = activity.viewModel.retryRide(model)
}
