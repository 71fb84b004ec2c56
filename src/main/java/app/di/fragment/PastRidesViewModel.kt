/*
 * Supplies a paged list of past rides, filtered by date range and sort, and loads one ride's
 * details on request. setFilter stores the filter and its bounds, then pushes a rebuilt request
 * into filterChannel. pagingData starts from a request built from the current state and always
 * follows the newest request. The result is cached in viewModelScope, so new collectors share the
 * pages already loaded. A successful detail lookup is posted to rideState.
 */
package app.di.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import app.livedata.ActionEvent
import app.resource2.Resource.ErrorState
import app.resource2.Resource.LoadingState
import app.resource2.Resource.SuccessState
import app.ride.GetRideUseCase
import app.ride.GetRideUseCase.Param as GetRideParams
import app.ride.RideHistoryUseCase
import app.ride.RideHistoryUseCase.Param as HistoryParam
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterData
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterSort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class PastRidesViewModel(private val getPastRidesUseCase: RideHistoryUseCase,
                         private val getRideUseCase: GetRideUseCase
) : BaseViewModel() {

    companion object {}

    private var beginMillis: Long? = null
    private var endMillis: Long? = null

    private val mutableRideState = MutableLiveData<ActionEvent<*>>()
    val rideState: LiveData<ActionEvent<*>>
        get() = mutableRideState

    private var filterState = HistoryFilterData(
        RideHistoryFilterDate.Unselected,
        RideHistoryFilterSort.All
    )

    val filter: HistoryFilterData
        get() {
            return filterState
        }

    /**
     * This flow keeps no replay, so a request emitted while pagingData has no collector is
     * dropped; onStart covers this by building a request from the current filter state.
     */
    private val filterChannel = MutableSharedFlow<HistoryParam>()

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingData = filterChannel
        .onStart { emit(buildRequest()) }
        .transformLatest {
            emitAll(
                fetchPage(it)
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Any result other than success, LoadingState included, becomes one empty PagingData, so the
     * list clears instead of showing rides from an earlier filter.
     */
    private suspend fun fetchPage(historyParam: HistoryParam): Flow<PagingData<PastListItem>> {
        return when (val response = getPastRidesUseCase.callSafely(historyParam)) {
            is SuccessState -> response.data
            is ErrorState -> flowOf(PagingData.empty<PastListItem>())
            LoadingState -> flowOf(PagingData.empty<PastListItem>())
        }
    }

    private fun buildRequest(): HistoryParam {
        // A sort of any other type falls back to the value of RideHistoryFilterSort.All. The
        // request asks for pages of 20, and the date bounds stay null when the filter has none.
        val sort =
            (filterState.sort as? RideHistoryFilterSort)?.value ?: RideHistoryFilterSort.All.value
        return HistoryParam(sort, 20, since = beginMillis, until = endMillis)
    }

    fun loadRideDetail(rideId: String) {
        launchSafely(viewModelScope) {
            // Only a success reaches rideState, wrapped in an ActionEvent; errors and loading are
            // ignored here.
            when (val response = getRideUseCase.executeSafely(GetRideParams(rideId)).toResourceState()) {
                is SuccessState -> mutableRideState.value = ActionEvent(response.data)
                is ErrorState -> {
                }
                LoadingState -> {
                }
            }
        }
    }

    // The fragment's names for the filter, the pages, the ride to open and the loading count.
    @JvmName("filterOf")
    fun getFilter(): HistoryFilterData = filter

    @JvmName("pagingDataOf")
    fun getPagingData(): Flow<PagingData<PastListItem>> = pagingData

    @JvmName("rideStateOf")
    fun getRideState(): LiveData<ActionEvent<*>> = rideState

    fun itemCountLiveData(): LiveData<Int> = loadingCountLiveData


    // The ride lookup's result in the states the list's other lookups give.
    private fun <T> resource.Resource<T>.toResourceState(): app.resource2.Resource<T> = when (this) {
        is resource.Resource.Success -> SuccessState(data)
        is resource.Resource.Error -> ErrorState(error)
        resource.Resource.Loading -> LoadingState
    }

    fun setFilter(historyFilterData: HistoryFilterData) {
        // filterState holds its own new instance rather than the caller's object.
        filterState = HistoryFilterData(
            historyFilterData.date,
            historyFilterData.sort,
            historyFilterData.beginDate,
            historyFilterData.endDate
        )
        // buildRequest reads these fields, not the dates in filterState, so they must be updated
        // before the emit below.
        beginMillis = historyFilterData.beginDate?.millis
        endMillis = historyFilterData.endDate?.millis

        // The emit is launched in viewModelScope because it suspends until every collector has
        // taken the request.
        viewModelScope.launch {
            filterChannel.emit(buildRequest())
        }
    }

}
