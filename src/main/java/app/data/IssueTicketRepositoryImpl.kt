/*
 * Implements IssueTicketApi by spreading calls over three clients. Ticket list, detail, delete and
 * accessibility go through bearerApi, opinion reports through api, and signup reports through
 * basicApi. The ticket list is also offered as a Paging 3 flow whose source gets this repository
 * and the query param.
 */
package app.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.paging.IssueTicketPagingSource
import app.paging.IssueTicketPagingSource.IssueTicketParam
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitOpinionDto
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitSignupDto
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import kotlinx.coroutines.flow.Flow

class IssueTicketRepositoryImpl(
    private val api: TadaApi,
    bearerGlobalErrorHandling: TadaApi,
    private val basicApi: TadaBasicApi
) : IssueTicketApi {
    private val bearerApi = bearerGlobalErrorHandling

    /**
     * Page and first load both use param.pageSize; placeholders and prefetch distance keep the
     * library defaults (on, and one page).
     */
    override suspend fun getIssueTickets(param: IssueTicketParam): Flow<PagingData<IssueTicket>> {
        return Pager(
            PagingConfig(
                pageSize = param.pageSize,
                initialLoadSize = param.pageSize
            )
        ) {
            IssueTicketPagingSource(this, param)
        }.flow
    }

    override suspend fun getIssueTicketDetail(ticketId: Int) = bearerApi.getIssueTicketDetail(ticketId)

    /**
     * Queries one page of tickets: the time range, status list, ride id and page go to
     * getIssueTickets unchanged, nulls included.
     */
    override suspend fun createIssueTicket(
        from: Long?,
        to: Long?,
        status: List<String>,
        rideId: String?,
        page: Int?
    ) = bearerApi.getIssueTickets(from, to, status, rideId, page)

    override suspend fun deleteIssueTicket(ticketId: Int) = bearerApi.deleteIssueTicket(ticketId)

    override suspend fun checkTicketIssueTicketAccessibility() = bearerApi.checkTicketIssueTicketAccessibility()

    override suspend fun reportSubmitOpinion(dto: ReportSubmitOpinionDto) = api.reportSubmitOpinion(dto)

    override suspend fun reportSubmitSignUp(dto: ReportSubmitSignupDto) = basicApi.reportSubmitSignUp(dto)
}
