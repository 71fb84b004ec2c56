/*
 * Supplies a DefaultPaymentMethodUseCase from the dispatcher, a PayRepository,
 * FetchPayRepositoryData and a GetRegionPaymentMethodsUseCase, passed to providePayMethodUseCase
 * in that order.
 */
package app.di;

public abstract class PaymentSummaryBinding implements dagger.internal.Factory {

    public static app.pay.usecase.DefaultPaymentMethodUseCase getPaymentSummary(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.pay.PayRepository payRepository, app.pay.usecase.FetchPayRepositoryData fetchPayRepositoryData, app.pay.usecase.GetRegionPaymentMethodsUseCase getRegionPaymentMethodsUseCase) {
        app.pay.usecase.DefaultPaymentMethodUseCase result = module.providePayMethodUseCase(appScope, payRepository, fetchPayRepositoryData, getRegionPaymentMethodsUseCase);
        // Throws NullPointerException if the module returns null; otherwise the result is returned
        // unchanged.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
