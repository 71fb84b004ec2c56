/*
 * Returns a DeliveryDetailsUseCase built by provideDeliveryRideStateUseCase on the given
 * ProvidersModule from a scope plus the DeliveryRepository and the RideRepositoryImpl, in that
 * order; null is rejected with NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import data.RideRepositoryImpl;
import app.delivery.DeliveryDetailsUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesMessageModule implements Factory {
  public static DeliveryDetailsUseCase provideDeliveryDetailsUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, DeliveryRepository deliveryRepository,
      RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryRideStateUseCase(scope, deliveryRepository, rideRepository));
  }
}
