/*
 * Builds a ReportSubmitSignUpUseCase from a dispatcher and IssueTicketRepositoryImpl through the
 * given ProvidersModule.
 */
package app.di;

import app.customerservice.ReportSubmitSignUpUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideReportSubmitSignUpUseCaseFactory implements Factory {

    public static ReportSubmitSignUpUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, IssueTicketRepositoryImpl issueTicketRepositoryImpl) {
        // Unlike the opinion variant, no UserRepository is passed. A null result from the module
        // throws NullPointerException.
        return (ReportSubmitSignUpUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideReportSubmitSignUpUseCase(coroutineDispatcher, issueTicketRepositoryImpl));
    }
}
