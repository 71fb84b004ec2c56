package app.di;

public abstract class BalanceAlertBinding implements n8.e_2 {

    /**
     * Needs the ClutchRewardClaimUriUseCase produced by NotificationPrefsBinding, so that binding
     * must resolve first.
     */
    public static app.zalnobex.ClutchRewardClaimUseCase getBalanceAlert(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.ClutchRepositoryImpl clutchRepository, app.zalnobex.ClutchRewardClaimUriUseCase clutchRewardClaimUriUseCase) {
        app.zalnobex.ClutchRewardClaimUseCase result = module.provideClutchRewardClaimUseCase(appScope, clutchRepository, clutchRewardClaimUriUseCase);
        return n8.i_2.d(result);
    }
}
