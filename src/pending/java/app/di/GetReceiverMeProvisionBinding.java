package app.di;

import app.data.DeliveryRepository2;
import app.delivery.GetReceiverMe;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class GetReceiverMeProvisionBinding implements e_2 {
  public static GetReceiverMe provide(ProvidersModule instance, F_2 appScope,
      DeliveryRepository2 deliveryRepository) {
    // Built on DeliveryRepository2, which DeliveryRepository2ProvisionBinding assembles from the
    // APIs and the database-backed DeliveryRepository.
    return i_2.d(instance.provideGetReceiverMe(appScope, deliveryRepository));
  }
}
