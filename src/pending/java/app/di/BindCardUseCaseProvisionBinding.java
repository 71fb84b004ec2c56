package app.di;

import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.BindCardUseCase;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;

public abstract class BindCardUseCaseProvisionBinding implements e_2 {
  public static BindCardUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase) {
    // Depends on UserRepository, not on PaymentMethodRepository as SetupCardUseCase does, plus the
    // default-payment-method use case.
    return i_2.d(instance.provideBindCardUseCase(appScope, userRepository, setDefaultPaymentMethodUseCase));
  }
}
