/*
 * Produces a GetIssueTicketsUseCase by passing the dispatcher and an IssueTicketRepositoryImpl to
 * ProvidersModule.provideGetIssueTicketsUseCase.
 */
package app.di;

import app.customerservice.GetIssueTicketsUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GetIssueTicketsUseCaseProvisionBinding implements Factory {
  public static GetIssueTicketsUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      IssueTicketRepositoryImpl issueTicketRepository) {
    // The module instance must be non-null because the call is made on it; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetIssueTicketsUseCase(appScope, issueTicketRepository));
  }
}
