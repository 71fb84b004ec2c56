/*
 * Provides an UnreadMissionCountUseCase from provideIncentiveListUseCase on the given
 * ProvidersModule, passing a scope and a MissionService; a null result throws NullPointerException
 * rather than being returned.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.incentive2.UnreadMissionCountUseCase;
import kotlinx.coroutines.CoroutineScope;
import rewards.missions.MissionService;

public abstract class ProvidesRideStatusModule implements Factory {
  public static UnreadMissionCountUseCase provideUnreadMissionCountUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, MissionService missionService) {
    return Preconditions.checkNotNullFromProvides($this.provideIncentiveListUseCase(scope, missionService));
  }
}
