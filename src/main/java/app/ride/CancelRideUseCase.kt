/*
 * Cancels a ride through the ride API and returns the resulting ride model. Reserved rides go to
 * the reservation-cancel call, which also clears the stored reservation status popup for that
 * ride; all other rides use the plain cancel call.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideType
import kotlinx.coroutines.CoroutineDispatcher

/**
 * cancel ride use case
 */
class CancelRideUseCase(dispatcher: CoroutineDispatcher,
                        private val rideDataSource: RideApi,
                        private val preference: PreferenceStorage
) : BaseUseCase<CancelRideParameters, RideModel>(dispatcher) {
    override suspend fun execute(parameters: CancelRideParameters): RideModel {
        // rideType is nullable, and both null and any type other than RESERVED_RIDE take the plain
        // cancel path.
        if(parameters.rideType != RideType.RESERVED_RIDE) {
            return rideDataSource.cancelRide(parameters.rideId, parameters.cancelParam)
        }else {
            return rideDataSource.reservationCancel(parameters.rideId, parameters.cancelParam).apply {
                // apply runs only after reservationCancel returns, so the stored popup entry is
                // removed only if the call did not throw, and the model is returned unchanged.
                preference.removeReservationRideStatusPopup(parameters.rideId)
            }
        }
    }
}
