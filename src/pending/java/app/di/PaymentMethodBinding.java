package app.di;

public abstract class PaymentMethodBinding implements n8.e_2 {

    /**
     * Yields RiderSupportEmailUseCase, built by the module from the scope and preference storage.
     */
    public static app.account2.RiderSupportEmailUseCase getPaymentMethod(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.preferences.PreferenceStorage preferenceStorage) {
        app.account2.RiderSupportEmailUseCase result = module.providePreferenceUseCase(appScope, preferenceStorage);
        return n8.i_2.d(result);
    }
}
