/*
 * Returns the DeliveryCountByRegionUseCase built by the matching method on the caller's
 * ProvidersModule from scope and DeliveryRepository, and throws NullPointerException when that
 * method returns null.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.delivery.DeliveryCountByRegionUseCase;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesSupportModule implements Factory {
  public static DeliveryCountByRegionUseCase provideDeliveryCountByRegionUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, DeliveryRepository deliveryRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryCountByRegionUseCase(scope, deliveryRepository));
  }
}
