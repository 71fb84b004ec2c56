/*
 * Holds a driver location model together with a ride model as one value.
 */
package app.ride2

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel

data class ShowRoute(
    val driverLocation:DriverLocationModel,
    val ride: RideModel,
)
