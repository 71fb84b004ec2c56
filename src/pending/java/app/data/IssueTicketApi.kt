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

    suspend fun getIssueTickets(issueTicketParam: IssueTicketParam): Flow<PagingData<IssuedTicket>>

    suspend fun deleteIssueTicket(id: Int): SimpleResponse

    /**
     * rideId and bookingId are boxed Long, so either may be passed as null.
     */
    suspend fun createIssueTicket(rideId: Long?, bookingId: Long?, attachmentUrls: List<String>?, message: String?): IssueTicketPageResponse

    suspend fun reportSubmitOpinion(reportSubmitOpinionDto: ReportSubmitOpinionDto): SimpleResponse

    suspend fun getIssueTicketDetail(id: Int): IssueTicket

    suspend fun checkTicketIssueTicketAccessibility(): CheckIssueTicketAccessibilityResponse
}
