package app.fare.display

import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** The ride texts of RideTextFormat.kt, in the call form these callers use. */
object RideTextFormat {

    fun formatPickUpTime(ride: RideModel): String = ride.formatPickUpTime()

    fun formatShortId(ride: RideModel): String = ride.formatShortId()

    fun hasUnnamedDestination(ride: RideModel): Boolean = ride.hasUnnamedDestination()
}
