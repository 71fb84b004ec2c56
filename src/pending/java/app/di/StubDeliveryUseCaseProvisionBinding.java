/*
 * Supplies a StubDeliveryUseCase from the dispatcher and a DeliveryRepository2 by calling
 * ProvidersModule.provideStubDeliveryUseCase.
 */
package app.di;

import app.data.DeliveryRepository2;
import app.delivery.StubDeliveryUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StubDeliveryUseCaseProvisionBinding implements Factory {
  public static StubDeliveryUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      DeliveryRepository2 deliveryRepository) {
    // A null return becomes a NullPointerException before it can be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideStubDeliveryUseCase(appScope, deliveryRepository));
  }
}
