/*
 * Provides a RouteWithDistances obtained from provideRideSearchUseCase on the passed
 * ProvidersModule, given the scope and RideRepositoryImpl; a null result throws
 * NullPointerException instead of being returned.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.RouteWithDistances;

public abstract class ProvidesNewsModule implements Factory {
  public static RouteWithDistances provideRouteWithDistances(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideSearchUseCase(scope, rideRepository));
  }
}
