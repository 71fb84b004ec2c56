package app.di;

public abstract class CurrencyBinding implements n8.e_2 {

    /**
     * Yields SetupIntentIdUseCase, built by the module from the app scope and payment method
     * repository.
     */
    public static app.pay.usecase.SetupIntentIdUseCase getCurrency(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.PaymentMethodRepository paymentMethodRepository) {
        app.pay.usecase.SetupIntentIdUseCase result = module.providePayRepositoryUseCase(appScope, paymentMethodRepository);
        return n8.i_2.d(result);
    }
}
