package app.di;

import app.customerservice.ReportSubmitSignUpUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideReportSubmitSignUpUseCaseFactory implements e_2 {

    /**
     * Unlike the opinion report factory, no user repository is passed. Only
     * issueTicketRepositoryImpl and the dispatcher go through.
     */
    public static ReportSubmitSignUpUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, IssueTicketRepositoryImpl issueTicketRepositoryImpl) {
        return (ReportSubmitSignUpUseCase) i_2.d(providersModule.provideReportSubmitSignUpUseCase(coroutineDispatcher, issueTicketRepositoryImpl));
    }
}
