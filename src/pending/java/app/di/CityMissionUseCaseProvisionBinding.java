/*
 * Produces a CityMissionUseCase from the dispatcher and a MissionService through
 * ProvidersModule.provideCityMissionUseCase.
 */
package app.di;

import app.incentive2.CityMissionUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import rewards.missions.MissionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CityMissionUseCaseProvisionBinding implements Factory {
  public static CityMissionUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      MissionService missionService) {
    // MissionDetailUseCaseProvisionBinding takes the same MissionService type; here a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCityMissionUseCase(appScope, missionService));
  }
}
