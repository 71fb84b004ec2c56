/*
 * Wraps the ticket api's paged ticket flow in a Resource. The call runs on the dispatcher, and the
 * returned flow is also set to collect on it. Any failure while building the flow becomes a logged
 * Resource.Error.
 */
package app.customerservice

import androidx.paging.PagingData
import app.data.IssueTicketApi
import app.error.errorBodyResponse
import app.fare.display.logError
import app.fare.display.toErrorResponse
import app.paging.IssueTicketPagingSource.IssueTicketParam
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.TicketStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import resource.Resource
import retrofit2.HttpException

/**
 * Pages the rider's issue tickets created between since and until (epoch seconds) whose status is
 * one of statuses.
 */
class GetIssueTicketsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val issueTicketRepository: IssueTicketApi,
) {

    /**
     * Null since or until values are passed on unchanged, and the page size is fixed by this
     * class.
     */
    data class Param(
        val since: Long?,
        val until: Long?,
        val statuses: List<TicketStatus>,
    )

    /** The same parameter under the name the ticket list model builds it by. */
    typealias Params = Param

    suspend fun callSafely(params: Param): Resource<Flow<PagingData<IssueTicket>>> =
        try {
            // Only building the flow runs inside this try; errors thrown later, while pages load
            // during collection, are not caught here.
            withContext(dispatcher) {
                Resource.Success(
                    issueTicketRepository.getIssueTickets(
                        IssueTicketParam(PAGE_SIZE, params.since, params.until, params.statuses, null)
                    ).flowOn(dispatcher)
                )
            }
        } catch (e: HttpException) {
            logError(e)
            // An HTTP error's own body is used first; without one, the exception itself is
            // converted into the error response.
            Resource.Error(e.errorBodyResponse() ?: e.toErrorResponse())
        } catch (e: Exception) {
            logError(e)
            Resource.Error(e.toErrorResponse())
        }

    private companion object {
        /**
         * Each page request asks for twenty tickets.
         */
        const val PAGE_SIZE = 20
    }
}
