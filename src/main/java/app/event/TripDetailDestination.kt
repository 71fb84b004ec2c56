package app.event

import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** The trip detail screen to open, for the ride it shows. */
data class TripDetailDestination(val ride: RideModel)
