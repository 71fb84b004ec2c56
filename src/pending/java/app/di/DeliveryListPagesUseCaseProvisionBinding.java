/*
 * Creates a DeliveryListPagesUseCase from the dispatcher and a DeliveryRepository2 by calling
 * ProvidersModule.provideDeliveryOnlyUseCase.
 */
package app.di;

import app.data.DeliveryRepository2;
import app.delivery.DeliveryListPagesUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DeliveryListPagesUseCaseProvisionBinding implements Factory {
  public static DeliveryListPagesUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      DeliveryRepository2 repository) {
    // DeliveryRepository2 is the type that DeliveryRepository2ProvisionBinding supplies; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryOnlyUseCase(appScope, repository));
  }
}
