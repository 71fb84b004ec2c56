/*
 * Serves ride-detail intent requests by opening the driver wait screen for the given ride model,
 * and leaves all intent setup to DriverWaitActivity.createIntent.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.RideDetailIntentProvider
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity

/**
 * Implementation of RideDetailIntentProvider for DriverWait navigation.
 */
class DriverWaitNavigator(private val context: Context) : RideDetailIntentProvider {
    override fun createRideDetailIntent(rideModel: RideModel): Intent {
        return DriverWaitActivity.createIntent(context, rideModel)
    }
}
