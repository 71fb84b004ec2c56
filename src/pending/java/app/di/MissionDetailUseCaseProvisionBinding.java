package app.di;

import app.incentive2.MissionDetailUseCase;
import kotlinx.coroutines.F_2;
import rewards.missions.MissionService;
import n8.e_2;
import n8.i_2;

public abstract class MissionDetailUseCaseProvisionBinding implements e_2 {
  public static MissionDetailUseCase provide(ProvidersModule instance, F_2 appScope,
      MissionService missionService) {
    // Depends on MissionService rather than on a repository; CityMissionUseCaseProvisionBinding
    // takes the same service.
    return i_2.d(instance.provideMissionDetailUseCase(appScope, missionService));
  }
}
