package app.di;

import app.incentive2.MissionListUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import rewards.missions.MissionService;

public abstract class ProvideMissionListUseCaseFactory implements e_2 {

    /**
     * Shares missionService with the claim reward factory. The result is cast to
     * MissionListUseCase.
     */
    public static MissionListUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, MissionService missionService) {
        return (MissionListUseCase) i_2.d(providersModule.provideMissionListUseCase(coroutineDispatcher, missionService));
    }
}
