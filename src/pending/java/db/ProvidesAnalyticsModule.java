/*
 * Returns the ResendFailedMessageUseCase that the passed-in ProvidersModule builds from a
 * CoroutineScope and a RideRepositoryImpl. Because the method is static, the module instance
 * arrives as $this, and a null result throws.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.ResendFailedMessageUseCase;

public abstract class ProvidesAnalyticsModule implements Factory {
  public static ResendFailedMessageUseCase provideResendFailedMessageUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideResendFailedMessageUseCase(scope, rideRepository));
  }
}
