/*
 * Supplies a GetReceiverMe from the dispatcher and a DeliveryRepository2 through
 * ProvidersModule.provideGetReceiverMe.
 */
package app.di;

import app.data.DeliveryRepository2;
import app.delivery.GetReceiverMe;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GetReceiverMeProvisionBinding implements Factory {
  public static GetReceiverMe provide(ProvidersModule instance, CoroutineDispatcher appScope,
      DeliveryRepository2 deliveryRepository) {
    // A null result from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetReceiverMe(appScope, deliveryRepository));
  }
}
