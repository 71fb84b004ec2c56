package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.FetchPayRepositoryData;

public abstract class FetchPayRepositoryDataProvisionBinding implements e_2 {
  public static FetchPayRepositoryData provide(ProvidersModule instance, F_2 appScope,
      PaymentMethodRepository paymentMethodRepository) {
    // providePayOnlyUseCase is the module method that yields FetchPayRepositoryData from the
    // payment-method repository.
    return i_2.d(instance.providePayOnlyUseCase(appScope, paymentMethodRepository));
  }
}
