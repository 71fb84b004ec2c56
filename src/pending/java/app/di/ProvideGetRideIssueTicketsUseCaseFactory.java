/*
 * Builds a GetRideIssueTicketsUseCase from a dispatcher and the concrete IssueTicketRepositoryImpl
 * through the given ProvidersModule.
 */
package app.di;

import app.customerservice.GetRideIssueTicketsUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetRideIssueTicketsUseCaseFactory implements Factory {

    public static GetRideIssueTicketsUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, IssueTicketRepositoryImpl issueTicketRepositoryImpl) {
        // The repository is forwarded unchecked. If the module returns null, NullPointerException
        // is thrown instead of a value.
        return (GetRideIssueTicketsUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetRideIssueTicketsUseCase(coroutineDispatcher, issueTicketRepositoryImpl));
    }
}
