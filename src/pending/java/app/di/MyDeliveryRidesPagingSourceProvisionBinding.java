package app.di;

import app.data.DeliveryRepository2;
import app.delivery.MyDeliveryRidesPagingSource;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class MyDeliveryRidesPagingSourceProvisionBinding implements e_2 {
  public static MyDeliveryRidesPagingSource provide(ProvidersModule instance, F_2 appScope,
      DeliveryRepository2 deliveryRepository) {
    // A paging source built on DeliveryRepository2 through the module instance, like the other
    // delivery bindings.
    return i_2.d(instance.provideMyDeliveryRidesPagingSource(appScope, deliveryRepository));
  }
}
