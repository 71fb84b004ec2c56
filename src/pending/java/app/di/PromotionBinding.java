/*
 * Supplies an IncentiveUseCase built by provideIncentiveUseCase from the dispatcher and
 * MissionService.
 */
package app.di;

public abstract class PromotionBinding implements dagger.internal.Factory {

    public static app.incentive2.IncentiveUseCase getPromotion(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, rewards.missions.MissionService missionService) {
        app.incentive2.IncentiveUseCase result = module.provideIncentiveUseCase(appScope, missionService);
        // A null from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
