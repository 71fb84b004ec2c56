package uistate

import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** Where the driver of the ongoing ride is. */
data class DriverRideLocation(val location: DriverLocationModel?, val ride: RideModel)
