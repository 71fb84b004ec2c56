/*
 * Carries a ride id and its ride status as the input for SaveRideStatusUseCase.
 */
package app.ride

import io.cyvenor.tada.rider.data.legacy.app.RideStatus

data class ReservationRideStatusPopupConfirmParameters(val rideId: String, val rideStatus: RideStatus)
