/*
 * Creates a MissionDetailUseCase by passing the dispatcher and a MissionService to
 * ProvidersModule.provideMissionDetailUseCase.
 */
package app.di;

import app.incentive2.MissionDetailUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import rewards.missions.MissionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MissionDetailUseCaseProvisionBinding implements Factory {
  public static MissionDetailUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      MissionService missionService) {
    // A null return from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMissionDetailUseCase(appScope, missionService));
  }
}
