package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.AddAdyenSourceUseCase;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;
import app.preferences.PreferenceStorage;

public abstract class AddAdyenSourceUseCaseProvisionBinding implements e_2 {
  public static AddAdyenSourceUseCase provide(ProvidersModule instance, F_2 appScope,
      PaymentMethodRepository paymentMethodRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase, PreferenceStorage storage) {
    // providePayPreferenceUseCase is the module method that yields AddAdyenSourceUseCase; storage
    // goes last, after the default-payment-method use case.
    return i_2.d(instance.providePayPreferenceUseCase(appScope, paymentMethodRepository, setDefaultPaymentMethodUseCase, storage));
  }
}
