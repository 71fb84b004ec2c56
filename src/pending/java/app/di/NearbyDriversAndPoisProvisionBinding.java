/*
 * Supplies a NearbyDriversAndPois by passing the dispatcher, a RideRepositoryImpl2 and a
 * PlaceRepositoryImpl to ProvidersModule.provideNearbyDriversAndPois.
 */
package app.di;

import app.data.PlaceRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ride.NearbyDriversAndPois;

public abstract class NearbyDriversAndPoisProvisionBinding implements Factory {
  public static NearbyDriversAndPois provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 rideRepository, PlaceRepositoryImpl repository) {
    // The ride repository is passed before the place repository; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNearbyDriversAndPois(appScope, rideRepository, repository));
  }
}
