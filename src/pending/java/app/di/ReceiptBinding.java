/*
 * Supplies a LoadIncentiveMissionUseCase, which provideLoadIncentiveMissionUseCase builds from the
 * dispatcher and MissionService.
 */
package app.di;

public abstract class ReceiptBinding implements dagger.internal.Factory {

    public static app.incentive2.LoadIncentiveMissionUseCase getReceipt(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, rewards.missions.MissionService missionService) {
        app.incentive2.LoadIncentiveMissionUseCase result = module.provideLoadIncentiveMissionUseCase(appScope, missionService);
        // Throws NullPointerException if the result is null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
