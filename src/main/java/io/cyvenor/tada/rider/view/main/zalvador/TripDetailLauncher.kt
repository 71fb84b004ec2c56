/*
 * Starts the trip detail screen for a ride model. The fragment's map activity is the context for
 * building its intent.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity

internal class TripDetailLauncher(
    private val fragment: ZalvaDorFragment,
) {
    fun invokeWithRide(ride: RideModel) {
        fragment.startActivity(
            TripDetailActivity.createIntent(
                fragment.getMapActivity(),
                ride
            )
        )
    }
}
