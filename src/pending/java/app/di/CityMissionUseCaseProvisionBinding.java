package app.di;

import app.incentive2.CityMissionUseCase;
import kotlinx.coroutines.F_2;
import rewards.missions.MissionService;
import n8.e_2;
import n8.i_2;

public abstract class CityMissionUseCaseProvisionBinding implements e_2 {
  public static CityMissionUseCase provide(ProvidersModule instance, F_2 appScope,
      MissionService missionService) {
    // Same MissionService dependency as MissionDetailUseCaseProvisionBinding, but built by a
    // separate module method.
    return i_2.d(instance.provideCityMissionUseCase(appScope, missionService));
  }
}
