/*
 * Collects a paging flow straight into TicketListViewModel by posting each emitted PagingData to
 * its pagesLiveData.
 */
package ticket.filter

import androidx.paging.PagingData
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import kotlinx.coroutines.flow.FlowCollector

internal class PagesCollector(private val viewModel: TicketListViewModel) : FlowCollector<PagingData<IssueTicket>> {
    suspend fun postPages(value: PagingData<IssueTicket>) {
        // postValue can be called from any thread. If several values are posted before the main
        // thread runs, observers see only the last one.
        viewModel.pagesLiveData.postValue(value)
    }

    override suspend fun emit(value: PagingData<IssueTicket>) {
        postPages(value)
    }
}
