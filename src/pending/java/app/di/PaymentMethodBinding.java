/*
 * Supplies a RiderSupportEmailUseCase; providePreferenceUseCase builds it from the dispatcher and
 * PreferenceStorage.
 */
package app.di;

public abstract class PaymentMethodBinding implements dagger.internal.Factory {

    public static app.account2.RiderSupportEmailUseCase getPaymentMethod(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.preferences.PreferenceStorage preferenceStorage) {
        app.account2.RiderSupportEmailUseCase result = module.providePreferenceUseCase(appScope, preferenceStorage);
        // A null result becomes a NullPointerException and is never returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
