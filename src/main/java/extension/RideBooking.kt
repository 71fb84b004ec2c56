package extension

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideType

/** A ride booked for a time ahead (a reservation) has no destination drawn until it starts. */
fun isTimeBooking(ride: RideModel): Boolean = ride.rideType == RideType.RESERVED_RIDE
