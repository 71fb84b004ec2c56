package app.ride

import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRideParam

/**
 * Update ride parameters with [rideId]
 */
data class UpdateRideParameters(val rideId: String,
                                val updateParam: UpdateRideParam)
