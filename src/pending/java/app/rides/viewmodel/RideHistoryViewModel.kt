/*
 * Loads a page of ride history into a state flow and fetches single rides as one-off events. Both
 * loaders run in viewModelScope through launchSafely and call their use case through
 * executeSafely. They react only to success: error and loading results leave state unchanged and
 * emit nothing. rideStateFlow holds the latest loaded page, starting from a default Result2, while
 * rideEventsFlow carries each loaded ride.
 */
package app.rides.viewmodel

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.zalnobex.RideHistoryUseCase
import app.ride.GetRideUseCase
import app.ride.Ride2
import app.resource2.Resource.ErrorState
import app.resource2.Resource.LoadingState
import app.resource2.Resource.SuccessState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import rider.incentive.TadaEventType

class RideHistoryViewModel(
    private val getRideUseCase: GetRideUseCase,
    private val getClutchEventRideListUseCase: RideHistoryUseCase
) :
    BaseViewModel() {
    private val rideState = MutableStateFlow(RideHistoryUseCase.Result2())
    /**
     * With no replay, a ride emitted while nothing is collecting is dropped.
     */
    private val rideEvents = MutableSharedFlow<Ride2?>()
    val rideEventsFlow = rideEvents.asSharedFlow()
    val rideStateFlow get() = rideState.asStateFlow()

    fun loadClutchEvents(page: Int = 0) {
        viewModelScope.launchSafely {
            // Each call replaces the state with the requested page rather than adding to earlier
            // pages. The ride type is always the RIDE_TADA alias.
            val clutchEvents = getClutchEventRideListUseCase.executeSafely(
                RideHistoryUseCase.Param(
                    page = page,
                    rideType = TadaEventType.RIDE_TADA.alias
                )
            )
            when (clutchEvents) {
                is SuccessState -> rideState.value = clutchEvents.data
                is ErrorState -> {}
                LoadingState -> {}
            }
        }
    }

    fun loadRide(rideId: String) {
        viewModelScope.launchSafely {
            // On success the data is emitted as is, and it may be null because the flow's element
            // type is nullable.
            when (val ride = getRideUseCase.executeSafely(GetRideUseCase.GetRideParams(rideId))) {
                is SuccessState -> rideEvents.emit(ride.data)

                is ErrorState -> {}

                LoadingState -> Unit
            }
        }
    }
}
