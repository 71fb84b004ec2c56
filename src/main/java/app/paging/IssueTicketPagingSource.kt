/*
 * Pages through issue tickets filtered by an optional time range, a status list and an optional
 * ride id, fetching each zero-based page through createIssueTicket. Unlike the coupon sources, the
 * forward key follows the response's hasNext flag instead of a last flag.
 */
package app.paging

import androidx.paging.PagingState
import app.data.IssueTicketApi
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.TicketStatus

class IssueTicketPagingSource(
    private val dataSource: IssueTicketApi,
    private val requestParam: IssueTicketPagingSource.IssueTicketParam
) : BasePagingSource<IssueTicket>() {

    override suspend fun loadPage(pageParams: LoadParams<Int>): LoadResult<Int, IssueTicket> {
        val currentPage = pageParams.key ?: 0
        val response = dataSource.createIssueTicket(
            preRideSince = requestParam.since,
            preRideUntil = requestParam.until,
            statuses = requestParam.statuses.map { it.code },
            rideId = requestParam.rideId,
            page = currentPage
        )

        return LoadResult.Page(
            data = response.content,
            prevKey = if (currentPage == 0) null else currentPage - 1,
            nextKey = if (response.hasNext) currentPage + 1 else null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, IssueTicket>): Int? {
        return null
    }

    data class IssueTicketParam(
        val pageSize: Int,
        val since: Long?,
        val until: Long?,
        val statuses: List<TicketStatus>,
        val rideId: String?
    ) {
        override fun toString(): String =
            "Param(pageSize=$pageSize, since=$since, until=$until, statuses=$statuses, rideId=$rideId)"
    }
}
