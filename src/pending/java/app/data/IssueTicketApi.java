package app.data;

import retrofit2.http.Query;
import app.paging.IssueTicketPagingSource;

import io.cyvenor.tada.rider.data.legacy.app.IssueTicket;
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitOpinionDto;
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitSignupDto;
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Only deleteIssueTicket and getIssueTicketDetail declare a typed Continuation; the other methods
 * take a raw one.
 */
public interface IssueTicketApi {
    Object reportSubmitSignUp(ReportSubmitSignupDto reportSubmitSignupDto, Continuation continuation);

    Object getIssueTickets(IssueTicketPagingSource.IssueTicketParam issueTicketParam, Continuation continuation);

    Object deleteIssueTicket(@Query("id") int id, Continuation<? super SimpleResponse> continuation);

    Object getIssueTicketTypes(Continuation continuation);

    /**
     * rideId and bookingId are boxed Long, so either may be passed as null.
     */
    Object createIssueTicket(Long rideId, Long bookingId, List attachmentUrls, String message, Continuation continuation);

    Object reportSubmitOpinion(ReportSubmitOpinionDto reportSubmitOpinionDto, Continuation continuation);

    Object getIssueTicketDetail(@Query("id") int id, Continuation<? super IssueTicket> continuation);
}
