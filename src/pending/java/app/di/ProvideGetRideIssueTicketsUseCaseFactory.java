package app.di;

import app.customerservice.GetRideIssueTicketsUseCase;
import app.data.IssueTicketRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetRideIssueTicketsUseCaseFactory implements e_2 {

    /**
     * Forwards issueTicketRepositoryImpl to the module. A returned object of another type throws
     * ClassCastException here.
     */
    public static GetRideIssueTicketsUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, IssueTicketRepositoryImpl issueTicketRepositoryImpl) {
        return (GetRideIssueTicketsUseCase) i_2.d(providersModule.provideGetRideIssueTicketsUseCase(coroutineDispatcher, issueTicketRepositoryImpl));
    }
}
