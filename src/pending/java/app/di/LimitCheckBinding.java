/*
 * Supplies a CampaignRefreshUseCase built by provideCampaignUseCase from the dispatcher and a
 * ComponentBridge.
 */
package app.di;

public abstract class LimitCheckBinding implements dagger.internal.Factory {

    public static anniversary.CampaignRefreshUseCase getLimitCheck(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.bridge.ComponentBridge componentBridge) {
        anniversary.CampaignRefreshUseCase result = module.provideCampaignUseCase(appScope, componentBridge);
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
