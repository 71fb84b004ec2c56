/*
 * Creates a GetIssueTicketDetailUseCase from the dispatcher and an IssueTicketRepositoryImpl by
 * calling ProvidersModule.provideGetIssueTicketDetailUseCase.
 */
package app.di;

import app.customerservice.GetIssueTicketDetailUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GetIssueTicketDetailUseCaseProvisionBinding implements Factory {
  public static GetIssueTicketDetailUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      IssueTicketRepositoryImpl repository) {
    // GetIssueTicketsUseCaseProvisionBinding takes the same repository type; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetIssueTicketDetailUseCase(appScope, repository));
  }
}
