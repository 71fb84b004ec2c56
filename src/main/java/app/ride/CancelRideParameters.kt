package app.ride

import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam

/**
 * Cancel ride parameters with [rideId]
 */
data class CancelRideParameters(val rideType: RideType? = RideType.BASE_RIDE,
                                val rideId: String,
                                val cancelParam: CancelRideParam)
