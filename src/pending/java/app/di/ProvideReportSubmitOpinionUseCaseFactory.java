package app.di;

import app.customerservice.ReportSubmitOpinionUseCase;
import app.data.IssueTicketRepositoryImpl;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideReportSubmitOpinionUseCaseFactory implements e_2 {

    /**
     * userRepository comes before issueTicketRepositoryImpl here and in the module call. Reorder
     * both together or neither.
     */
    public static ReportSubmitOpinionUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository, IssueTicketRepositoryImpl issueTicketRepositoryImpl) {
        return (ReportSubmitOpinionUseCase) i_2.d(providersModule.provideReportSubmitOpinionUseCase(coroutineDispatcher, userRepository, issueTicketRepositoryImpl));
    }
}
