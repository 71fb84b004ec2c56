/*
 * Starts DriverWaitActivity from the map activity with the intent that
 * DriverWaitActivity.createIntent builds from the given ride model.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity

class DriverWaitLauncher(private val activity: MapActivity) {

    fun navigate(rideModel: RideModel) {
        activity.startActivity(DriverWaitActivity.createIntent(activity.activityContext(), rideModel))
    }
}
