/*
 * Obtains a LoadRidesUseCase from the caller's ProvidersModule via provideRideLogUseCase,
 * forwarding scope and rideRepository unchanged; null is rejected with NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.LoadRidesUseCase;

public abstract class ProvidesAddressModule implements Factory {
  public static LoadRidesUseCase provideLoadRidesUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideLogUseCase(scope, rideRepository));
  }
}
