package app.di;

public abstract class PaymentSummaryBinding implements n8.e_2 {

    /**
     * Yields DefaultPaymentMethodUseCase; combines the pay repository, the repository data fetcher
     * and the region payment methods use case with the scope.
     */
    public static app.pay.usecase.DefaultPaymentMethodUseCase getPaymentSummary(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.pay.PayRepository payRepository, app.pay.usecase.FetchPayRepositoryData fetchPayRepositoryData, app.pay.usecase.GetRegionPaymentMethodsUseCase getRegionPaymentMethodsUseCase) {
        app.pay.usecase.DefaultPaymentMethodUseCase result = module.providePayMethodUseCase(appScope, payRepository, fetchPayRepositoryData, getRegionPaymentMethodsUseCase);
        return n8.i_2.d(result);
    }
}
