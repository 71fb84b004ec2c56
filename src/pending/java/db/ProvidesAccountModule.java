/*
 * Produces a GetDeliveryNotificationTypeUseCase by calling provideDeliveryNotificationTypeUseCase
 * on the ProvidersModule given as $this, passing the CoroutineScope and DeliveryRepository
 * through. A null result raises NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.delivery.GetDeliveryNotificationTypeUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesAccountModule implements Factory {
  public static GetDeliveryNotificationTypeUseCase provideGetDeliveryNotificationTypeUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, DeliveryRepository deliveryRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryNotificationTypeUseCase(scope, deliveryRepository));
  }
}
