/*
 * Produces a ParcelTypeListUseCase by forwarding the scope, the DeliveryRepository and a
 * ResourceHelper, in that order, to provideDeliveryResourceUseCase on the supplied
 * ProvidersModule; a null result throws NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeListUseCase;
import kotlinx.coroutines.CoroutineScope;
import app.resource.ResourceHelper;

public abstract class ProvidesDeliveryUseCaseModule implements Factory {
  public static ParcelTypeListUseCase provideParcelTypeListUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, DeliveryRepository deliveryRepository, ResourceHelper resourceHelper) {
    return Preconditions.checkNotNullFromProvides($this.provideDeliveryResourceUseCase(scope, deliveryRepository, resourceHelper));
  }
}
