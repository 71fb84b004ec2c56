/*
 * Passes the ride id and ride status from ReservationRideStatusPopupConfirmParameters to the
 * preference storage's updateRideStatus, and returns once that call completes.
 */
package app.ride

import app.channel.BaseUseCase
import app.preferences.PreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher

class SaveRideStatusUseCase(
        dispatcher: CoroutineDispatcher,
        private val preference: PreferenceStorage
) : BaseUseCase<ReservationRideStatusPopupConfirmParameters, Unit>(dispatcher) {

    override suspend fun execute(params: ReservationRideStatusPopupConfirmParameters) {
        preference.updateRideStatus(params.rideId, params.rideStatus)
    }
}
