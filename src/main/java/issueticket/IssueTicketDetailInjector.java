package issueticket;

import io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity;

/**
 * The activity component's injector for IssueTicketDetailActivity; IssueTicketDetailActivityBase casts its component to it.
 */
public interface IssueTicketDetailInjector {
    void injectMembers(IssueTicketDetailActivity activity);
}
