package uistate

import com.prisania.easiway.ewsharedlibrary.Models.DriverLocationModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** Where the driver of the ongoing ride is. */
data class DriverRideLocation(val location: DriverLocationModel?, val ride: RideModel)
