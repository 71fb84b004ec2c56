package app.ui.items

import io.cyvenor.tada.rider.data.legacy.app.RideModel

/**
 * Takes each ride to show, as the ride map view draws it.
 */
interface RideInfoListener {
    fun onRideInfo(ride: RideModel)
}
