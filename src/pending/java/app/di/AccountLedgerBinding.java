package app.di;

public abstract class AccountLedgerBinding implements n8.e_2 {

    /**
     * Yields the RideHistoryUseCase the module builds from the app scope and Clutch repository.
     */
    public static app.zalnobex.RideHistoryUseCase getAccountLedger(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.RideHistoryUseCase result = module.provideRideHistoryUseCase(appScope, clutchRepository);
        return n8.i_2.d(result);
    }
}
