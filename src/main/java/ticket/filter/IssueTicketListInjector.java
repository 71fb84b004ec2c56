package ticket.filter;

import io.cyvenor.tada.rider.view.issueticketlist.IssueTicketListActivity;

/**
 * The activity component's injector for IssueTicketListActivity; IssueTicketListActivityBase casts its component to it.
 */
public interface IssueTicketListInjector {
    void injectMembers(IssueTicketListActivity activity);
}
