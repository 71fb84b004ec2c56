package app.di;

public abstract class OrderBinding implements n8.e_2 {

    /**
     * Yields IncentiveStatusUseCase, built by the module from the app scope and mission service.
     */
    public static app.incentive2.IncentiveStatusUseCase getOrder(ProvidersModule module, kotlinx.coroutines.F_2 appScope, rewards.missions.MissionService missionService) {
        app.incentive2.IncentiveStatusUseCase result = module.provideIncentiveStatusUseCase(appScope, missionService);
        return n8.i_2.d(result);
    }
}
