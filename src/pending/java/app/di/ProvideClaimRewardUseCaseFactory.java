package app.di;

import app.incentive2.ClaimRewardUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import rewards.missions.MissionService;

public abstract class ProvideClaimRewardUseCaseFactory implements e_2 {

    /**
     * missionService is passed to the module together with the dispatcher. No state stays in this
     * class.
     */
    public static ClaimRewardUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, MissionService missionService) {
        return (ClaimRewardUseCase) i_2.d(providersModule.provideClaimRewardUseCase(coroutineDispatcher, missionService));
    }
}
