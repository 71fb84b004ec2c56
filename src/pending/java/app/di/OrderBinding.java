/*
 * Supplies an IncentiveStatusUseCase built by provideIncentiveStatusUseCase from the dispatcher
 * and MissionService.
 */
package app.di;

public abstract class OrderBinding implements dagger.internal.Factory {

    public static app.incentive2.IncentiveStatusUseCase getOrder(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, rewards.missions.MissionService missionService) {
        app.incentive2.IncentiveStatusUseCase result = module.provideIncentiveStatusUseCase(appScope, missionService);
        // A null result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
