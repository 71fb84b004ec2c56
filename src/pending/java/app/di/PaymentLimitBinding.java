/*
 * Supplies a ClutchConnectionStatusUseCase built by provideClutchConnectionStatusUseCase from the
 * dispatcher and ClutchRepositoryImpl.
 */
package app.di;

public abstract class PaymentLimitBinding implements dagger.internal.Factory {

    public static app.zalnobex.ClutchConnectionStatusUseCase getPaymentLimit(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.ClutchConnectionStatusUseCase result = module.provideClutchConnectionStatusUseCase(appScope, clutchRepository);
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
