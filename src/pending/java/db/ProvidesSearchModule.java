/*
 * Creates a ProcessMatchedRideUseCase by passing the scope, RideRepositoryImpl and
 * AnalyticsTracker to provideRideEventLoggerUseCase on the supplied ProvidersModule; a null return
 * throws NullPointerException instead of reaching callers.
 */
package db;

import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.ProcessMatchedRideUseCase;

public abstract class ProvidesSearchModule implements Factory {
  public static ProcessMatchedRideUseCase provideProcessMatchedRideUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides($this.provideRideEventLoggerUseCase(scope, rideRepository, analyticsTracker));
  }
}
