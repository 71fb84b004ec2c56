/*
 * Supplies a RideHistoryUseCase: getAccountLedger passes the dispatcher and ClutchRepositoryImpl
 * to ProvidersModule.provideRideHistoryUseCase and returns the result.
 */
package app.di;

public abstract class AccountLedgerBinding implements dagger.internal.Factory {

    public static app.zalnobex.RideHistoryUseCase getAccountLedger(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.RideHistoryUseCase result = module.provideRideHistoryUseCase(appScope, clutchRepository);
        // Throws NullPointerException if the module returned null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
