/*
 * Creates an AddAdyenSourceUseCase by passing the dispatcher, a PaymentMethodRepository, a
 * SetDefaultPaymentMethodUseCase and PreferenceStorage to
 * ProvidersModule.providePayPreferenceUseCase.
 */
package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.AddAdyenSourceUseCase;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;
import app.preferences.PreferenceStorage;

public abstract class AddAdyenSourceUseCaseProvisionBinding implements Factory {
  public static AddAdyenSourceUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PaymentMethodRepository paymentMethodRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase, PreferenceStorage storage) {
    // The argument order matches the parameters of providePayPreferenceUseCase, with storage last;
    // a null result fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePayPreferenceUseCase(appScope, paymentMethodRepository, setDefaultPaymentMethodUseCase, storage));
  }
}
