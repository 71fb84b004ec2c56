package app.di;

import app.data.DeliveryRepository2;
import app.delivery.DeliveryListPagesUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class DeliveryListPagesUseCaseProvisionBinding implements e_2 {
  public static DeliveryListPagesUseCase provide(ProvidersModule instance, F_2 appScope,
      DeliveryRepository2 repository) {
    // provideDeliveryOnlyUseCase builds this type; the repository is its only dependency beside
    // appScope.
    return i_2.d(instance.provideDeliveryOnlyUseCase(appScope, repository));
  }
}
