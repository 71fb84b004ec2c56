/*
 * Returns a RideFailedMessages produced by provideRideEventUseCase on the given ProvidersModule
 * from scope and RideRepositoryImpl; null is turned into NullPointerException rather than
 * returned.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.RideFailedMessages;

public abstract class ProvidesWalletModule implements Factory {
  public static RideFailedMessages provideRideFailedMessages(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideEventUseCase(scope, rideRepository));
  }
}
