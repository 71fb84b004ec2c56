/*
 * Callback that shows ride info for the captured model, acting the same as RideActionCallback.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel

internal class RideModelAction(
    private val activity: MapActivity,
    private val model: RideModel,
) : () -> Unit {
    override fun invoke() = activity.showRideInfo(model)
}
