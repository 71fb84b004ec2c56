/*
 * Builds a DeliveryRideTagUseCase through provideDeliveryRepositoryUseCase on the supplied
 * ProvidersModule, given the scope and DeliveryRepository; a null from that method becomes a
 * NullPointerException here.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.delivery.DeliveryRideTagUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesBookingModule implements Factory {
  public static DeliveryRideTagUseCase provideDeliveryRideTagUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, DeliveryRepository deliveryRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryRepositoryUseCase(scope, deliveryRepository));
  }
}
