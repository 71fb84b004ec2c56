package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;
import app.pay.usecase.SetupCardUseCase;

public abstract class SetupCardUseCaseProvisionBinding implements e_2 {
  public static SetupCardUseCase provide(ProvidersModule instance, F_2 appScope,
      PaymentMethodRepository paymentMethodRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase) {
    // Takes SetDefaultPaymentMethodUseCase as a dependency, so that use case must be providable
    // before this one.
    return i_2.d(instance.provideSetupCardUseCase(appScope, paymentMethodRepository, setDefaultPaymentMethodUseCase));
  }
}
