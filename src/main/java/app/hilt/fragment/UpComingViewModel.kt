/*
 * Supplies the paged ride list and loads single rides on request. pagedItems starts one load when
 * collected, switches to a new Paging stream for each params value and caches it in
 * viewModelScope, so collectors share the loaded pages. loadRide posts a fetched ride as a
 * one-shot event.
 */
package app.hilt.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import app.livedata.ActionEvent
import app.resource2.Resource
import app.ride.GetRideUseCase
import app.ride.LoadRidesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class UpComingViewModel @Inject constructor(
    private val getUpComingReservationsUseCase: LoadRidesUseCase,
    private val getRideUseCase: GetRideUseCase,
) : BaseViewModel() {

    companion object {}

    private val _rideLiveData = MutableLiveData<ActionEvent<RideModel>>()
    val rideLiveData: LiveData<ActionEvent<RideModel>> = _rideLiveData

    private val refreshEvents = MutableSharedFlow<LoadRidesUseCase.LoadRidesParams>()
    val pagedItems = refreshEvents.onStart {
        emit(LoadRidesUseCase.LoadRidesParams(20))
    }.transformLatest {
        emitAll(fetchReservationFlow(it))
    }.cachedIn(viewModelScope)

    private suspend fun fetchReservationFlow(params: LoadRidesUseCase.LoadRidesParams): Flow<PagingData<UpComingListItem>> {
        // Error and loading results both become an empty page set, so the list shows nothing
        // instead of failing.
        return when (val data = getUpComingReservationsUseCase.invoke(params)) {
            is Resource.SuccessState -> {
                data.data
            }

            is Resource.ErrorState -> {
                flowOf(PagingData.empty())
            }

            Resource.LoadingState -> {
                flowOf(PagingData.empty())
            }
        }
    }

    fun loadRide(rideId: String) {
        launchSafely(viewModelScope) {
            val result = getRideUseCase(GetRideUseCase.GetRideParams(rideId))
            // Only a successful result is posted; any other outcome posts nothing and leaves
            // observers unchanged.
            if (result is resource.Resource.Success) {
                _rideLiveData.value = ActionEvent(result.data)
            }
        }
    }
}
