/*
 * Builds a SplashRouteUseCase from a scope, PreferenceStorage, UserRepository and four use cases
 * by delegating to provideTadaStartupUseCase on the supplied ProvidersModule.
 */
package db;

import app.account2.CheckAppUpdateUseCase;
import app.account2.ShouldFetchUseCase;
import app.account2.SplashRouteUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import inbox.usecase.MaintenanceUseCase;
import kotlinx.coroutines.CoroutineScope;
import app.preferences.PreferenceStorage;
import app.ride.GetRideUseCase;

public abstract class ProvidesRideOptionsModule implements Factory {
  /**
   * ShouldFetchUseCase is the type that ProvidesHistoryModule.provideShouldFetchUseCase returns;
   * this and the other three use-case arguments must exist before this provider can run, and a
   * null result throws NullPointerException.
   */
  public static SplashRouteUseCase provideSplashRouteUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, PreferenceStorage preferenceStorage, UserRepository userRepository,
      MaintenanceUseCase maintenanceUseCase, CheckAppUpdateUseCase checkAppUpdateUseCase,
      ShouldFetchUseCase shouldFetchUseCase, GetRideUseCase getRideUseCase) {
    return Preconditions.checkNotNullFromProvides($this.provideTadaStartupUseCase(scope, preferenceStorage, userRepository, maintenanceUseCase, checkAppUpdateUseCase, shouldFetchUseCase, getRideUseCase));
  }
}
