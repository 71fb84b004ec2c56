package app.di;

public abstract class CardLimitBinding implements n8.e_2 {

    /**
     * Yields FetchCustomerServiceInfoUseCase; its only data source is the issue ticket repository
     * passed in.
     */
    public static app.customerservice.FetchCustomerServiceInfoUseCase getCardLimit(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.IssueTicketRepositoryImpl issueTicketRepository) {
        app.customerservice.FetchCustomerServiceInfoUseCase result = module.provideFetchCustomerServiceInfoUseCase(appScope, issueTicketRepository);
        return n8.i_2.d(result);
    }
}
