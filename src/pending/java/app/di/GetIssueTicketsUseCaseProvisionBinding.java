package app.di;

import app.customerservice.GetIssueTicketsUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class GetIssueTicketsUseCaseProvisionBinding implements e_2 {
  public static GetIssueTicketsUseCase provide(ProvidersModule instance, F_2 appScope,
      IssueTicketRepositoryImpl issueTicketRepository) {
    // Shares the concrete IssueTicketRepositoryImpl type with the ticket-detail binding; only the
    // module method differs.
    return i_2.d(instance.provideGetIssueTicketsUseCase(appScope, issueTicketRepository));
  }
}
