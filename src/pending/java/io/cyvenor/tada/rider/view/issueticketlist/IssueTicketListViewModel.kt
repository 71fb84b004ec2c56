/*
 * Shows a paged list of issue tickets, filtered by date range and status, and separately loads one
 * ride. applyFilters stores the chosen filters and turns the date range into epoch seconds. It
 * then cancels any earlier paging collection and starts one coroutine that collects the use case's
 * flow into pagingData. The filter properties can be read to restore UI state but change only
 * through applyFilters.
 */
package io.cyvenor.tada.rider.view.issueticketlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.model.RideModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import resource.Resource
import ticket.filter.IssueStatusFilter as StatusFilter
import app.customerservice.GetIssueTicketsUseCase as GetIssueTicketPageUseCase
import app.ride.GetRideUseCase

class IssueTicketListViewModel(
    private val getIssueTicketPageUseCase: GetIssueTicketPageUseCase,
    private val getRideUseCase: GetRideUseCase
) : BaseViewModel() {

    private val pagingLiveData: MutableLiveData<PagingData<IssueTicket>> = MutableLiveData()
    private val rideLiveData: MutableLiveData<RideModel> = MutableLiveData()
    /**
     * Holds the running collector so that each new filter replaces the old stream instead of
     * adding a second one.
     */
    private var pagingJob: Job? = null

    val pagingData: LiveData<PagingData<IssueTicket>>
        get() = pagingLiveData

    val ride: LiveData<RideModel>
        get() = rideLiveData

    var dateFilter: DateFilter = DateFilter.ALL
        private set

    var statusFilter: StatusFilter = StatusFilter.All
        private set

    fun loadRide(rideId: String) {
        // Only Resource.Success updates ride; any other result leaves the earlier value in place.
        runInScope(viewModelScope) {
            val result = getRideUseCase.execute(GetRideUseCase.Params(rideId))
            if (result is Resource.Success) {
                rideLiveData.value = result.data
            }
        }
    }

    /**
     * With no arguments, both filters reset to ALL and All and the list reloads unfiltered.
     */
    fun applyFilters(dateFilter: DateFilter = DateFilter.ALL, statusFilter: StatusFilter = StatusFilter.All) {
        this.dateFilter = dateFilter
        this.statusFilter = statusFilter

        // The page request takes the range in epoch seconds
        val range = dateFilter.range
        // Integer division drops the sub-second part; for example, 90_500 ms becomes 90 s.
        val params = GetIssueTicketPageUseCase.Params(
                range.first.millis / 1000,
                range.second.millis / 1000,
                this.statusFilter.statuses)

        // Without this cancel, the previous collector would keep posting pages for the old filters
        // alongside the new ones.
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            val result = getIssueTicketPageUseCase.execute(params)

            val flow: Flow<PagingData<IssueTicket>> = if (result is Resource.Success) {
                // The cast is unchecked, so it relies on the use case returning a Flow of
                // PagingData for IssueTicket.
                result.data as Flow<PagingData<IssueTicket>>
            } else {
                // A single empty page clears the list, so results from the previous filter stop
                // showing.
                flowOf(PagingData.empty())
            }

            // collect suspends for as long as the flow emits, so this job stays active until it is
            // cancelled or the scope ends.
            flow.collect {
                pagingLiveData.postValue(it)
            }
        }
    }

}
