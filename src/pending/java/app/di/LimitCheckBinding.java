package app.di;

public abstract class LimitCheckBinding implements n8.e_2 {

    /**
     * Yields CampaignRefreshUseCase; like CurrencyQuoteBinding, it depends on the component
     * bridge.
     */
    public static anniversary.CampaignRefreshUseCase getLimitCheck(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.bridge.ComponentBridge componentBridge) {
        anniversary.CampaignRefreshUseCase result = module.provideCampaignUseCase(appScope, componentBridge);
        return n8.i_2.d(result);
    }
}
