/*
 * Gives the upcoming-reservations screen a paged list and loads single rides on request; paging
 * begins with a built-in first request of PAGE_SIZE, and a loaded ride is posted to rideLiveData
 * as an Event.
 */
package io.cyvenor.tada.rider.view.history.upcoming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.RideModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import app.livedata.ActionEvent as Event
import resource.Resource
import app.ride.GetRideUseCase
import usecase.GetUpComingReservationsUseCase

class UpComingHistoryViewModel(
        private val getUpComingReservationsUseCase: GetUpComingReservationsUseCase,
        private val getRideUseCase: GetRideUseCase
) : BaseViewModel() {

    private val _rideLiveData = MutableLiveData<Event<RideModel>>()
    val rideLiveData: LiveData<Event<RideModel>>
        get() = _rideLiveData
    /**
     * With no replay, a request emitted while nothing collects pagingFlow is dropped.
     */
    private val requestChannel = MutableSharedFlow<GetUpComingReservationsUseCase.Request>()
    /**
     * flatMapLatest cancels the previous page stream whenever a new request arrives, and cachedIn
     * keeps the loaded pages in viewModelScope so new collectors reuse them.
     */
    val pagingFlow = requestChannel
            .onStart { emit(GetUpComingReservationsUseCase.Request(PAGE_SIZE)) }
            .flatMapLatest { fetchUpcomingRides(it) }
            .cachedIn(viewModelScope)

    private suspend fun fetchUpcomingRides(
        request: GetUpComingReservationsUseCase.Request
    ) =
        when (val result = getUpComingReservationsUseCase.execute(request)) {
            is Resource.Success -> result.data
            is Resource.DataResultError -> flowOf(PagingData.empty())
            Resource.Loading -> flowOf(PagingData.empty())
        }

    fun loadRide(rideId: String) {
        viewModelScope.launchSafely {
            val response = getRideUseCase.perform(GetRideUseCase.Request(rideId))
            // Any non-success response is ignored, so rideLiveData keeps its previous value.
            if (response is Resource.Success) {
                _rideLiveData.setValue(Event(response.data))
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
