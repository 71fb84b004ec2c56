package app.di;

public abstract class ReceiptBinding implements n8.e_2 {

    /**
     * Yields LoadIncentiveMissionUseCase, built by the module from the app scope and mission
     * service.
     */
    public static app.incentive2.LoadIncentiveMissionUseCase getReceipt(ProvidersModule module, kotlinx.coroutines.F_2 appScope, rewards.missions.MissionService missionService) {
        app.incentive2.LoadIncentiveMissionUseCase result = module.provideLoadIncentiveMissionUseCase(appScope, missionService);
        return n8.i_2.d(result);
    }
}
