/*
 * Supplies a ClutchRewardClaimUriUseCase built from the dispatcher alone; BalanceAlertBinding
 * takes this type as one of its inputs.
 */
package app.di;

public abstract class NotificationPrefsBinding implements dagger.internal.Factory {

    public static app.zalnobex.ClutchRewardClaimUriUseCase getNotificationPrefs(
            ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope) {
        app.zalnobex.ClutchRewardClaimUriUseCase result =
                module.provideClutchRewardClaimUriUseCase(appScope);
        // Throws NullPointerException on a null result.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
