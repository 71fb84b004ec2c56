package ticket.filter

import androidx.paging.PagingData
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket as RideModel
import kotlinx.coroutines.flow.FlowCollector

internal class PagesCollector(private val viewModel: TicketListViewModel) : FlowCollector<PagingData<RideModel>> {
    suspend fun postPages(value: PagingData<RideModel>) {
        // postValue passes the page to the main thread, so emit works from any dispatcher.
        viewModel.pagesLiveData.postValue(value)
    }

    override suspend fun emit(value: PagingData<RideModel>) {
        postPages(value)
    }
}
