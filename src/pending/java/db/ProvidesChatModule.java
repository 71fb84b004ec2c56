/*
 * Supplies a DeletePaymentMethod built by the ProvidersModule passed as $this from a
 * CoroutineScope, a PaymentMethodRepository and a SetDefaultPaymentMethodUseCase, all forwarded in
 * order.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.PaymentMethodRepository;
import kotlinx.coroutines.CoroutineScope;
import app.pay.usecase.DeletePaymentMethod;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;

public abstract class ProvidesChatModule implements Factory {
  public static DeletePaymentMethod provideDeletePaymentMethod(app.di.ProvidersModule $this,
      CoroutineScope scope, PaymentMethodRepository paymentMethodRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase) {
    // A null from provideDeletePaymentMethod is turned into a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNullFromProvides($this.provideDeletePaymentMethod(scope, paymentMethodRepository, setDefaultPaymentMethodUseCase));
  }
}
