/*
 * Loads issue tickets for a date and status filter as paging data and exposes them as LiveData,
 * along with a single ride lookup. setFilters stores the filters, turns the date range into epoch
 * seconds, cancels the previous load and collects the new paging flow into pagesLiveData through
 * PagesCollector. reload repeats this with the stored filters. Error and Loading results are
 * replaced by empty paging data.
 */
package ticket.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.base2.BaseViewModel
import app.customerservice.GetIssueTicketsUseCase
import resource.Resource
import app.ride.GetRideUseCase
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class TicketListViewModel(
    private val getIssueTicketPageUseCase: GetIssueTicketsUseCase,
    private val getRideUseCase: GetRideUseCase
) : BaseViewModel() {

    /**
     * Internal so that PagesCollector can post to it, while outside observers get the read-only
     * pages.
     */
    internal val pagesLiveData = MutableLiveData<PagingData<IssueTicket>>()
    val pages: LiveData<PagingData<IssueTicket>>
        get() = pagesLiveData
    private val rideLiveData = MutableLiveData<RideModel>()
    val ride: LiveData<RideModel>
        get() = rideLiveData

    var dateFilter: DateModel = DateModel.Last24Hours
        private set
    var statusFilter: IssueStatusFilter = IssueStatusFilter.All
        private set

    /**
     * Holds the running collection so that a new filter can cancel it. Without the cancel, two
     * flows could post into pagesLiveData interleaved.
     */
    private var pagesJob: Job? = null

    fun setFilters(
        dateFilter: DateModel = DateModel.Last24Hours,
        statusFilter: IssueStatusFilter = IssueStatusFilter.All) {
        this.dateFilter = dateFilter
        this.statusFilter = statusFilter

        val (from, to) = dateFilter.toDateRange()
        // Joda millis divided by 1000 gives whole seconds, truncating the remainder. For example,
        // 1500 ms becomes 1.
        val startTime = from.millis / 1000L
        val endTime = to.millis / 1000L
        val statuses = this.statusFilter.statusList()
        val params = GetIssueTicketsUseCase.Param(startTime, endTime, statuses)

        pagesJob?.cancel()
        pagesJob = viewModelScope.launch {
            val flow = when (val result = getIssueTicketPageUseCase.callSafely(params)) {
                is Resource.Success -> result.data
                is Resource.DataResultError -> {
                    flowOf(PagingData.empty<IssueTicket>())
                }
                Resource.Loading -> {
                    flowOf(PagingData.empty<IssueTicket>())
                }
            }
            flow.collect(PagesCollector(this@TicketListViewModel))
        }
    }


    fun reload() = setFilters(dateFilter, statusFilter)

    fun loadRide(rideId: String) {
        viewModelScope.launchSafely {
            val result = getRideUseCase.executeSafely(GetRideUseCase.Param(rideId))
            // Any non-success result is ignored, so ride keeps its previous value.
            if (result is Resource.Success) rideLiveData.value = result.data
        }
    }

}
