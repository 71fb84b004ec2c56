/*
 * Loads a paged list of rides for the RIDE_TADA event type into a state flow, and fetches a single
 * ride by id to pass out once on a shared flow. Only Resource.Success results update the state or
 * emit. The error and loading branches do nothing.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history

import androidx.lifecycle.viewModelScope
import app.zalnobex.RideHistoryUseCase as GetClutchEventRideListUseCase
import rider.incentive.TadaEventType as ClutchEventAlias
import io.cyvenor.tada.rider.view.clutch.event.from
import io.cyvenor.tada.rider.view.clutch.event.value
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import resource.Resource
import app.ride.GetRideUseCase

class ClutchEventRideTadaHistoryViewModel(
    private val rideUseCase: GetRideUseCase,
    private val rideListUseCase: GetClutchEventRideListUseCase,
) : BaseViewModel() {
    /**
     * Holds an empty RideList until a load succeeds. Each success replaces the whole value with
     * the returned data rather than appending to it.
     */
    private val rideListStateFlow = MutableStateFlow(GetClutchEventRideListUseCase.RideList())
    val rideState get() = rideListStateFlow.asStateFlow()

    /**
     * Has no replay, so a ride emitted before the screen collects is not delivered later.
     */
    private val rideChannel = MutableSharedFlow<GetRideUseCase.Ride>()
    val events = rideChannel.asSharedFlow()

    fun fetchRide(rideId: String) {
        launchSafely(viewModelScope) {
            rideUseCase(GetRideUseCase.Params(rideId))
                .run {
                    when (this) {
                        is Resource.Success -> {
                            rideChannel.emit(this.data)
                        }
                        is Resource.DataResultError -> {
                        }
                        Resource.Loading -> {
                        }
                    }
                }
        }
    }

    fun loadRideList(page: Int = 0) {
        // The list starts again from the empty one when its first page is asked for, so a screen
        // that collects anew gets no later page as its first.
        if (page == 0) rideListStateFlow.value = GetClutchEventRideListUseCase.RideList()
        launchSafely(viewModelScope) {
            // The event type is fixed here, so this model asks only for RIDE_TADA rides. The page
            // number is passed on unchanged, for example 2 stays 2.
            rideListUseCase(GetClutchEventRideListUseCase.Params(page = page, ClutchEventAlias.RIDE_TADA.value))
                .run {
                    when (this) {
                        is Resource.Success -> {
                            rideListStateFlow.value = this.data
                        }
                        else -> {
                        }
                    }
                }
        }
    }
}
