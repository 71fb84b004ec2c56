package app.di;

import app.customerservice.GetIssueTicketDetailUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class GetIssueTicketDetailUseCaseProvisionBinding implements e_2 {
  public static GetIssueTicketDetailUseCase provide(ProvidersModule instance, F_2 appScope,
      IssueTicketRepositoryImpl repository) {
    // Same repository type as GetIssueTicketsUseCaseProvisionBinding; only the module method
    // called differs.
    return i_2.d(instance.provideGetIssueTicketDetailUseCase(appScope, repository));
  }
}
