/*
 * Builds a MissionListUseCase from a dispatcher and a MissionService through the given
 * ProvidersModule.
 */
package app.di;

import app.incentive2.MissionListUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import rewards.missions.MissionService;

public abstract class ProvideMissionListUseCaseFactory implements Factory {

    public static MissionListUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, MissionService missionService) {
        // It takes the same inputs as the claim-reward factory. A null result throws
        // NullPointerException.
        return (MissionListUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideMissionListUseCase(coroutineDispatcher, missionService));
    }
}
