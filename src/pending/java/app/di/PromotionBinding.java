package app.di;

public abstract class PromotionBinding implements n8.e_2 {

    /**
     * Yields IncentiveUseCase, built by the module from the app scope and mission service.
     */
    public static app.incentive2.IncentiveUseCase getPromotion(ProvidersModule module, kotlinx.coroutines.F_2 appScope, rewards.missions.MissionService missionService) {
        app.incentive2.IncentiveUseCase result = module.provideIncentiveUseCase(appScope, missionService);
        return n8.i_2.d(result);
    }
}
