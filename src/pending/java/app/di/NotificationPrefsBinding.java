package app.di;

public abstract class NotificationPrefsBinding implements n8.e_2 {

    /**
     * Needs only the app scope; BalanceAlertBinding consumes the use case it returns.
     */
    public static app.zalnobex.ClutchRewardClaimUriUseCase getNotificationPrefs(
            ProvidersModule module, kotlinx.coroutines.F_2 appScope) {
        app.zalnobex.ClutchRewardClaimUriUseCase result =
                module.provideClutchRewardClaimUriUseCase(appScope);
        return n8.i_2.d(result);
    }
}
