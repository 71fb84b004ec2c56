/*
 * Builds a ClaimRewardUseCase from a dispatcher and a MissionService through the given
 * ProvidersModule.
 */
package app.di;

import app.incentive2.ClaimRewardUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import rewards.missions.MissionService;

public abstract class ProvideClaimRewardUseCaseFactory implements Factory {

    public static ClaimRewardUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, MissionService missionService) {
        // The MissionService is forwarded unchecked. A null from the module throws
        // NullPointerException before anything is returned.
        return (ClaimRewardUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideClaimRewardUseCase(coroutineDispatcher, missionService));
    }
}
