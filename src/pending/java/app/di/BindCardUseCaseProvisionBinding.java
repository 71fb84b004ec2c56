/*
 * Supplies a BindCardUseCase from ProvidersModule.provideBindCardUseCase, which receives the
 * dispatcher, a UserRepository and a SetDefaultPaymentMethodUseCase.
 */
package app.di;

import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.BindCardUseCase;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;

public abstract class BindCardUseCaseProvisionBinding implements Factory {
  public static BindCardUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase) {
    // SetupCardUseCaseProvisionBinding passes a PaymentMethodRepository with the default-payment
    // use case, but this binding passes a UserRepository; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBindCardUseCase(appScope, userRepository, setDefaultPaymentMethodUseCase));
  }
}
