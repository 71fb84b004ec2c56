/*
 * Serves paged past-ride history filtered by date range and sort, and loads single rides on
 * demand. Each filter change emits new request params into a shared flow, and transformLatest
 * drops the running page stream for one from the use case, cached in viewModelScope. Failed or
 * loading results become an empty page.
 */
package io.cyvenor.tada.rider.view.history.past

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterData
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterSort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.livedata.ActionEvent as Event
import resource.Resource
import usecase.GetPastRidesUseCase
import app.ride.GetRideUseCase

class PastHistoryViewModel(
  private val getPastRidesUseCase: GetPastRidesUseCase,
  private val getRideUseCase: GetRideUseCase
) : BaseViewModel() {

  companion object {
    private const val PAGE_SIZE = 20
  }

  private val _stateLiveData = MutableLiveData<Event<Any>>()
  val stateLiveData: LiveData<Event<Any>>
    get() = _stateLiveData

  private var beginDateMillis: Long? = null
  private var endDateMillis: Long? = null

  var filterData: HistoryFilterData = HistoryFilterData(
    RideHistoryFilterDate.Unselected,
    RideHistoryFilterSort.All
  )
    private set

  private val requestFlow = MutableSharedFlow<GetPastRidesUseCase.Params>()

  /**
   * onStart builds the first request from the current fields, so paging starts before any filter
   * is applied; requestFlow has no replay, so emissions made while nothing collects are not kept
   * for later collectors.
   */
  val pagingFlow: Flow<PagingData<Any>> = requestFlow
    .onStart { emit(buildRequestParams()) }
    .transformLatest { requestValue ->
      emitAll(fetchPage(requestValue))
    }
    .cachedIn(viewModelScope)

  private suspend fun fetchPage(params: GetPastRidesUseCase.Params): Flow<PagingData<Any>> {
    return when (val result = getPastRidesUseCase.execute(params)) {
      is Resource.Success -> result.data
      is Resource.DataResultError -> flowOf(PagingData.empty())
      Resource.Loading -> flowOf(PagingData.empty())
    }
  }

  private fun buildRequestParams(): GetPastRidesUseCase.Params {
    // A sort that is not a RideHistoryFilterSort, null included, falls back to the All value.
    val sortValue = (filterData.sort as? RideHistoryFilterSort)?.value
      ?: RideHistoryFilterSort.All.value
    return GetPastRidesUseCase.Params(
      sortValue,
      PAGE_SIZE,
      beginDateMillis,
      endDateMillis
    )
  }

  fun loadRide(rideId: String) {
    viewModelScope.launchSafely {
      // Only a success posts a one-shot event with the ride; errors and loading leave the state
      // untouched.
      when (val result = getRideUseCase.execute(GetRideUseCase.Params(rideId))) {
        is Resource.Success -> _stateLiveData.value = Event(result.data)
        is Resource.DataResultError -> { }
        Resource.Loading -> {
        }
      }
    }
  }

  fun applyFilter(historyFilterData: HistoryFilterData) {
    this.filterData = HistoryFilterData(
      historyFilterData.date,
      historyFilterData.sort,
      historyFilterData.beginDate,
      historyFilterData.endDate
    )
    // These must be set before the emit below, because buildRequestParams reads them rather than
    // the filter object; a missing date gives null.
    this.beginDateMillis = historyFilterData.beginDate?.millis
    this.endDateMillis = historyFilterData.endDate?.millis
    viewModelScope.launch {
      requestFlow.emit(buildRequestParams())
    }
  }
}
