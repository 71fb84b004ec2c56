/*
 * Creates a SetupCardUseCase by passing the dispatcher, a PaymentMethodRepository and a
 * SetDefaultPaymentMethodUseCase to ProvidersModule.provideSetupCardUseCase.
 */
package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;
import app.pay.usecase.SetupCardUseCase;

public abstract class SetupCardUseCaseProvisionBinding implements Factory {
  public static SetupCardUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PaymentMethodRepository paymentMethodRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase) {
    // AddAdyenSourceUseCaseProvisionBinding takes these same two collaborators plus
    // PreferenceStorage; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSetupCardUseCase(appScope, paymentMethodRepository, setDefaultPaymentMethodUseCase));
  }
}
