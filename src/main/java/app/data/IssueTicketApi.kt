/*
 * Declares the rider's issue-ticket calls: listing tickets as a paged flow or one page at a time,
 * reading one by id, deleting one, checking access, and submitting sign-up or opinion reports.
 * Every member suspends.
 */
package app.data

import androidx.paging.PagingData
import app.paging.IssueTicketPagingSource.IssueTicketParam
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitOpinionDto
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitSignupDto
import io.cyvenor.tada.rider.data.legacy.app.response.CheckIssueTicketAccessibilityResponse
import io.cyvenor.tada.rider.data.legacy.app.response.IssueTicketPageResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.flow.Flow

interface IssueTicketApi {
    suspend fun reportSubmitSignUp(reportSubmitSignupDto: ReportSubmitSignupDto): SimpleResponse

    /**
     * Suspends, then gives a Flow of PagingData built from IssueTicketParam, so collecting it
     * loads further pages as they are needed.
     */
    suspend fun getIssueTickets(issueTicketParam: IssueTicketParam): Flow<PagingData<IssueTicket>>

    /**
     * Ticket ids are Ints here and in getIssueTicketDetail.
     */
    suspend fun deleteIssueTicket(id: Int): SimpleResponse

    /**
     * One page of the rider's tickets; since, until, rideId and page may be null.
     */
    suspend fun createIssueTicket(preRideSince: Long?, preRideUntil: Long?, statuses: List<String>, rideId: String?, page: Int? = null): IssueTicketPageResponse

    suspend fun reportSubmitOpinion(reportSubmitOpinionDto: ReportSubmitOpinionDto): SimpleResponse

    suspend fun getIssueTicketDetail(id: Int): IssueTicket

    suspend fun checkTicketIssueTicketAccessibility(): CheckIssueTicketAccessibilityResponse
}
