/*
 * Carries the ride id and ride status checked by ReservationRideStatusPopupUseCase.
 */
package app.ride

import io.cyvenor.tada.rider.data.legacy.app.RideStatus

data class ReservationRideStatusPopupNeedHandleParameters(
    val rideId: String,
    val rideStatus: RideStatus
)
