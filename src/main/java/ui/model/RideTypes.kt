/*
 * Adds a RideModel check that is true only when its rideType is RideType.RESERVED_RIDE.
 */
package ui.model

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideType

// ========== 예약 ==========

fun RideModel.isReservedRide(): Boolean {
    return this.rideType == RideType.RESERVED_RIDE
}
