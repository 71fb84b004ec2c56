/*
 * Produces a MyDeliveryRidesPagingSource from the dispatcher and a DeliveryRepository2 through
 * ProvidersModule.provideMyDeliveryRidesPagingSource.
 */
package app.di;

import app.data.DeliveryRepository2;
import app.delivery.MyDeliveryRidesPagingSource;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MyDeliveryRidesPagingSourceProvisionBinding implements Factory {
  public static MyDeliveryRidesPagingSource provide(ProvidersModule instance, CoroutineDispatcher appScope,
      DeliveryRepository2 deliveryRepository) {
    // The module instance must be non-null because the call is made on it; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMyDeliveryRidesPagingSource(appScope, deliveryRepository));
  }
}
