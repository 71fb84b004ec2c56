/*
 * Supplies a GetDeliveryRideUseCase via provideDeliveryRideLogUseCase on the given
 * ProvidersModule, forwarding the scope, DeliveryRepository and RideRepositoryImpl in that order;
 * a null result throws NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import data.RideRepositoryImpl;
import app.delivery.GetDeliveryRideUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesPaymentModule implements Factory {
  public static GetDeliveryRideUseCase provideGetDeliveryRideUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, DeliveryRepository deliveryRepository,
      RideRepositoryImpl rideRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryRideLogUseCase(scope, deliveryRepository, rideRepository));
  }
}
