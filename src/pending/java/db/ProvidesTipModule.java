/*
 * Provides a RideLocationLookup from provideLocationRideUseCase on the given ProvidersModule,
 * passing the scope, a LocationRepository and a RideRepository in that order; the result is
 * returned only if it is non-null.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import location.LocationRepository;
import app.place2.RideLocationLookup;
import rides.RideRepository;

public abstract class ProvidesTipModule implements Factory {
  public static RideLocationLookup provideRideLocationLookup(app.di.ProvidersModule $this,
      CoroutineScope scope, LocationRepository locationRepository,
      RideRepository rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideLocationRideUseCase(scope, locationRepository, rideRepository));
  }
}
