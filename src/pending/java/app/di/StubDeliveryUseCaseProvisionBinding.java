package app.di;

import app.data.DeliveryRepository2;
import app.delivery.StubDeliveryUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class StubDeliveryUseCaseProvisionBinding implements e_2 {
  public static StubDeliveryUseCase provide(ProvidersModule instance, F_2 appScope,
      DeliveryRepository2 deliveryRepository) {
    // Built on DeliveryRepository2, whose construction needs the database-backed
    // DeliveryRepository first.
    return i_2.d(instance.provideStubDeliveryUseCase(appScope, deliveryRepository));
  }
}
