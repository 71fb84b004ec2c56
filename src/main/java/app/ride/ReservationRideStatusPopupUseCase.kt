/*
 * Decides whether a reservation ride status popup is needed by looking up the ride's stored status
 * entry in PreferenceStorage; execute requires a non-null parameter.
 */
package app.ride

import app.channel.BaseUseCase
import app.preferences.PreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher

/**
 *
 * 예약 운행 팝업 노출이 필요한지 확인하는 UseCase
 *
 */
class ReservationRideStatusPopupUseCase(dispatcher: CoroutineDispatcher,
                                        private val preference: PreferenceStorage) :
    BaseUseCase<ReservationRideStatusPopupNeedHandleParameters?, Boolean>(dispatcher) {

    /** override **/

    override suspend fun execute(param: ReservationRideStatusPopupNeedHandleParameters?): Boolean =
        isRideStatusPopupNeeded(param!!)

    /** functions **/

    private suspend fun isRideStatusPopupNeeded(param: ReservationRideStatusPopupNeedHandleParameters): Boolean {
        // Returns false when no entry is stored for the ride id.
        return preference.findRideStatusItem(param.rideId)?.let {
            // The pair's second element is a collection of statuses; a null collection or a
            // missing status gives false, e.g. stored [A, B] with status B gives true.
            it.second?.contains(param.rideStatus) == true
        } ?: false
    }
}
