/*
 * A HomeEffect that carries a RideEntryType together with its RideModel.
 */
package app.home

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import ride.RideEntryType

data class OpenRide(
    val type: RideEntryType,
    val ride: RideModel
) : HomeEffect
