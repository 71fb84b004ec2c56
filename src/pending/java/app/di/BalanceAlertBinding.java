/*
 * Supplies a ClutchRewardClaimUseCase from the dispatcher, ClutchRepositoryImpl and a
 * ClutchRewardClaimUriUseCase, passed to provideClutchRewardClaimUseCase in that order.
 */
package app.di;

public abstract class BalanceAlertBinding implements dagger.internal.Factory {

    /**
     * The ClutchRewardClaimUriUseCase parameter is the type
     * NotificationPrefsBinding.getNotificationPrefs produces, so an instance of it is needed
     * before this call.
     */
    public static app.zalnobex.ClutchRewardClaimUseCase getBalanceAlert(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.ClutchRepositoryImpl clutchRepository, app.zalnobex.ClutchRewardClaimUriUseCase clutchRewardClaimUriUseCase) {
        app.zalnobex.ClutchRewardClaimUseCase result = module.provideClutchRewardClaimUseCase(appScope, clutchRepository, clutchRewardClaimUriUseCase);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
