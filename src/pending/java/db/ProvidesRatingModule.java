/*
 * Returns a DeleteIssueTicketUseCase from provideCustomerServiceUseCase on the supplied
 * ProvidersModule, given a CoroutineScope and an IssueTicketRepositoryImpl; if that call gives
 * null, NullPointerException is thrown here.
 */
package db;

import app.customerservice.DeleteIssueTicketUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesRatingModule implements Factory {
  public static DeleteIssueTicketUseCase provideDeleteIssueTicketUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, IssueTicketRepositoryImpl issueTicketRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideCustomerServiceUseCase(scope, issueTicketRepository));
  }
}
