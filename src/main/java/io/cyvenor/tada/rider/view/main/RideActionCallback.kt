/*
 * Callback that shows ride info for the model captured at construction.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel

internal class RideActionCallback(
    private val activity: MapActivity,
    private val model: RideModel,
) : () -> Unit {
    override fun invoke() = activity.showRideInfo(model)
}
