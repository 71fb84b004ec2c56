/*
 * Provides a CheckFreeCancelCountUseCase built by provideRideProductUseCase on the given
 * ProvidersModule from the scope and a rides.RideRepository rather than data.RideRepositoryImpl;
 * null throws NullPointerException.
 */
package db;

import cancellation.CheckFreeCancelCountUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import rides.RideRepository;

public abstract class ProvidesPromoModule implements Factory {
  public static CheckFreeCancelCountUseCase provideCheckFreeCancelCountUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, RideRepository rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideProductUseCase(scope, rideRepository));
  }
}
