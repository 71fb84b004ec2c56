/*
 * Returns a CancelPenaltyCheckUseCase built by provideRideDataSourceUseCase on the caller's
 * ProvidersModule from scope and rideRepository, with null rejected by NullPointerException before
 * return.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.ride.CancelPenaltyCheckUseCase;

public abstract class ProvidesDiscountModule implements Factory {
  public static CancelPenaltyCheckUseCase provideCancelPenaltyCheckUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideRideDataSourceUseCase(scope, rideRepository));
  }
}
