package app.di;

public abstract class PaymentLimitBinding implements n8.e_2 {

    /**
     * Yields ClutchConnectionStatusUseCase; takes the same Clutch repository type as the other
     * Clutch bindings here.
     */
    public static app.zalnobex.ClutchConnectionStatusUseCase getPaymentLimit(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.ClutchRepositoryImpl clutchRepository) {
        app.zalnobex.ClutchConnectionStatusUseCase result = module.provideClutchConnectionStatusUseCase(appScope, clutchRepository);
        return n8.i_2.d(result);
    }
}
