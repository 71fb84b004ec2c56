/*
 * Supplies a FetchCustomerServiceInfoUseCase built by provideFetchCustomerServiceInfoUseCase from
 * the dispatcher and IssueTicketRepositoryImpl.
 */
package app.di;

public abstract class CardLimitBinding implements dagger.internal.Factory {

    public static app.customerservice.FetchCustomerServiceInfoUseCase getCardLimit(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.IssueTicketRepositoryImpl issueTicketRepository) {
        app.customerservice.FetchCustomerServiceInfoUseCase result = module.provideFetchCustomerServiceInfoUseCase(appScope, issueTicketRepository);
        // checkNotNullFromProvides throws NullPointerException if the module returns null and
        // otherwise returns the same object.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
