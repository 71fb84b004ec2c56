/*
 * Builds a ReportSubmitOpinionUseCase from a dispatcher, the app.data UserRepository and
 * IssueTicketRepositoryImpl through the given ProvidersModule.
 */
package app.di;

import app.customerservice.ReportSubmitOpinionUseCase;
import app.data.IssueTicketRepositoryImpl;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideReportSubmitOpinionUseCaseFactory implements Factory {

    /**
     * The two repositories differ in type, so their order is checked at compile time.
     */
    public static ReportSubmitOpinionUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository, IssueTicketRepositoryImpl issueTicketRepositoryImpl) {
        // Both repositories are forwarded unchecked. A null result throws NullPointerException.
        return (ReportSubmitOpinionUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideReportSubmitOpinionUseCase(coroutineDispatcher, userRepository, issueTicketRepositoryImpl));
    }
}
