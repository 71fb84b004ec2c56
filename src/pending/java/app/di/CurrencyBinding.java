/*
 * Supplies a SetupIntentIdUseCase; providePayRepositoryUseCase builds it from the dispatcher and
 * PaymentMethodRepository.
 */
package app.di;

public abstract class CurrencyBinding implements dagger.internal.Factory {

    public static app.pay.usecase.SetupIntentIdUseCase getCurrency(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.PaymentMethodRepository paymentMethodRepository) {
        app.pay.usecase.SetupIntentIdUseCase result = module.providePayRepositoryUseCase(appScope, paymentMethodRepository);
        // The null check throws NullPointerException rather than returning null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
