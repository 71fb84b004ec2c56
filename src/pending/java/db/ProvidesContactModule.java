/*
 * Returns a WaitingFeeConfigChecker produced by provideRideMatchUseCase on the given
 * ProvidersModule from the scope and ride repository, after confirming the result is not null.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.WaitingFeeConfigChecker;

public abstract class ProvidesContactModule implements Factory {
  public static WaitingFeeConfigChecker provideWaitingFeeConfigChecker(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideMatchUseCase(scope, rideRepository));
  }
}
